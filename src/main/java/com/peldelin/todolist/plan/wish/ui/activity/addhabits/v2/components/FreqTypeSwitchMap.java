/*
 * Builds a table from each FreqType ordinal to a fixed case number from 1 to 4, for switch
 * statements over frequency types.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addhabits.v2.components;

public abstract class FreqTypeSwitchMap {
    public static final int[] $SwitchMap$com$habits$todolist$plan$wish$ui$activity$addhabits$v2$components$FrequencySelectorView$FreqType;

    static {
        // The table is sized to the runtime constant count, and any slot not set below keeps 0;
        // for example, the EVERY_WEEK ordinal maps to 2.
        int[] map = new int[FrequencySelectorView.FreqType.values().length];
        // Each NoSuchFieldError is caught separately, so a constant absent at runtime leaves only
        // its own slot at 0.
        try {
            map[FrequencySelectorView.FreqType.EVERY_DAY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[FrequencySelectorView.FreqType.EVERY_WEEK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[FrequencySelectorView.FreqType.EVERY_MONTH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[FrequencySelectorView.FreqType.EVERY_YEAR.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$habits$todolist$plan$wish$ui$activity$addhabits$v2$components$FrequencySelectorView$FreqType = map;
    }
}
