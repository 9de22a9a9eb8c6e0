// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.components;

/** The key of the data sets' colours and labels. */
public class Legend extends ComponentBase {
    public enum LegendHorizontalAlignment { LEFT, CENTER, RIGHT }
    public enum LegendVerticalAlignment { TOP, CENTER, BOTTOM }
    public enum LegendOrientation { HORIZONTAL, VERTICAL }

    public LegendHorizontalAlignment g = LegendHorizontalAlignment.LEFT;
    public LegendVerticalAlignment h = LegendVerticalAlignment.BOTTOM;
    public LegendOrientation i = LegendOrientation.HORIZONTAL;
    /** Drawn inside the chart area. */
    public boolean j = false;
    /** Size of a colour mark, in dp. */
    public float m = 8f;
    /** Space between two entries, in dp. */
    public float p = 6f;

    public LegendHorizontalAlignment getHorizontalAlignment() { return g; }
    public void setHorizontalAlignment(LegendHorizontalAlignment a) { g = a; }
    public LegendVerticalAlignment getVerticalAlignment() { return h; }
    public void setVerticalAlignment(LegendVerticalAlignment a) { h = a; }
    public LegendOrientation getOrientation() { return i; }
    public void setOrientation(LegendOrientation o) { i = o; }
}
