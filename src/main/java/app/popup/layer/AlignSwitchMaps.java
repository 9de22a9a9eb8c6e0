/*
 * Builds two lookup tables once, when the class loads, indexed by the ordinal of a
 * PopupLayer.Align.Vertical or PopupLayer.Align.Horizontal constant. Each table holds a fixed
 * index from 1 to 10 for each constant it names. Each array is sized from the enum's values() at
 * runtime, so its length always matches the library's enum. An ordinal that gets no assignment
 * keeps the default 0, which marks "no index".
 */
package app.popup.layer;

import per.goweii.layer.popup.PopupLayer;

/** Maps alignment enum ordinals to switch case indices. */
public abstract class AlignSwitchMaps {
    /**
     * Example: if Vertical.CENTER has ordinal 0, VERTICAL_SWITCH_MAP[0] becomes 1, and ABOVE's
     * slot becomes 2, whatever ordinal ABOVE has.
     */
    public static final int[] VERTICAL_SWITCH_MAP = new int[PopupLayer.Align.Vertical.values().length];
    /**
     * Declared without an initializer and assigned in the static block, after all vertical entries
     * are filled.
     */
    public static final int[] HORIZONTAL_SWITCH_MAP;

    static {
        // Each assignment has its own try, so if the runtime enum lacks one constant, only that
        // NoSuchFieldError is swallowed and the remaining entries are still filled.
        try {
            VERTICAL_SWITCH_MAP[PopupLayer.Align.Vertical.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            VERTICAL_SWITCH_MAP[PopupLayer.Align.Vertical.ABOVE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            VERTICAL_SWITCH_MAP[PopupLayer.Align.Vertical.BELOW.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            VERTICAL_SWITCH_MAP[PopupLayer.Align.Vertical.ALIGN_TOP.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            VERTICAL_SWITCH_MAP[PopupLayer.Align.Vertical.ALIGN_BOTTOM.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            VERTICAL_SWITCH_MAP[PopupLayer.Align.Vertical.CENTER_PARENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            VERTICAL_SWITCH_MAP[PopupLayer.Align.Vertical.ABOVE_PARENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            VERTICAL_SWITCH_MAP[PopupLayer.Align.Vertical.BELOW_PARENT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            VERTICAL_SWITCH_MAP[PopupLayer.Align.Vertical.ALIGN_PARENT_TOP.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            VERTICAL_SWITCH_MAP[PopupLayer.Align.Vertical.ALIGN_PARENT_BOTTOM.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // The array is sized from the current Horizontal constants; its slots stay 0 until the
        // assignments below run.
        HORIZONTAL_SWITCH_MAP = new int[PopupLayer.Align.Horizontal.values().length];
        try {
            HORIZONTAL_SWITCH_MAP[PopupLayer.Align.Horizontal.CENTER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            HORIZONTAL_SWITCH_MAP[PopupLayer.Align.Horizontal.TO_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            HORIZONTAL_SWITCH_MAP[PopupLayer.Align.Horizontal.TO_RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            HORIZONTAL_SWITCH_MAP[PopupLayer.Align.Horizontal.ALIGN_LEFT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            HORIZONTAL_SWITCH_MAP[PopupLayer.Align.Horizontal.ALIGN_RIGHT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            HORIZONTAL_SWITCH_MAP[PopupLayer.Align.Horizontal.CENTER_PARENT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            HORIZONTAL_SWITCH_MAP[PopupLayer.Align.Horizontal.TO_PARENT_LEFT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            HORIZONTAL_SWITCH_MAP[PopupLayer.Align.Horizontal.TO_PARENT_RIGHT.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            HORIZONTAL_SWITCH_MAP[PopupLayer.Align.Horizontal.ALIGN_PARENT_LEFT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            HORIZONTAL_SWITCH_MAP[PopupLayer.Align.Horizontal.ALIGN_PARENT_RIGHT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
    }
}
