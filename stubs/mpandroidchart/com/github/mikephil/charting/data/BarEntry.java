// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.data;

/** A bar: x and its height y, or a stack of values whose sum is y. */
public class BarEntry extends Entry {
    public float[] yVals;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float[] values) {
        super(x, sum(values));
        yVals = values;
    }

    private static float sum(float[] values) {
        float s = 0;
        for (float v : values) s += v;
        return s;
    }

    public float[] getYVals() { return yVals; }
    public boolean isStacked() { return yVals != null; }
}
