// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

/** Range, labels and lines of an axis. */
public abstract class AxisBase extends ComponentBase {
    /** Label formatter; null shows the plain numbers. */
    public ValueFormatter f;
    /** Draws grid lines. */
    public boolean q = true;
    /** Colour of the axis line and grid. */
    public int i = Color.GRAY;
    /** Labels only at whole steps of the granularity. */
    public boolean p = false;
    public boolean drawAxisLine = true;
    public boolean drawLabels = true;
    public float granularity = 1f;
    public int labelCount = 6;
    /** Labels spread evenly over the range whatever the values. */
    public boolean forceLabels = false;
    /** Labels placed between the grid lines. */
    public boolean centerLabels = false;
    /** Space added below and above the data, as a part of the range; i() sets none. */
    public float spaceBottom = 0.1f;
    public Float axisMinimum;
    public Float axisMaximum;

    public ValueFormatter getValueFormatter() { return f; }
    public void setValueFormatter(ValueFormatter formatter) { f = formatter; }

    /** Text size, in sp. */
    public void a(float size) { setTextSize(size); }

    /** Labels centred between grid lines. */
    public void a() { centerLabels = true; }

    /** Lowest value shown. */
    public void h(float min) { axisMinimum = min; }

    /** Highest value shown. */
    public void g(float max) { axisMaximum = max; }

    /** Number of labels. */
    public void g(int count) { setLabelCount(count); }

    /** Number of labels. */
    public void j(int count) { setLabelCount(count); }

    /** Step between labels. */
    public void f(float step) { granularity = step; p = true; }

    /** Labels spread evenly over the range. */
    public void f() { forceLabels = true; }

    /** No extra space below the data. */
    public void i() { spaceBottom = 0f; }

    public void setLabelCount(int count) { labelCount = count; }
    public void setDrawGridLines(boolean draw) { q = draw; }
    public void setDrawAxisLine(boolean draw) { drawAxisLine = draw; }
    public void setDrawLabels(boolean draw) { drawLabels = draw; }
    public boolean isGranularityEnabled() { return p; }
    public void setGranularityEnabled(boolean enabled) { p = enabled; }
    public float getAxisMinimum() { return axisMinimum == null ? 0f : axisMinimum; }
    public void setAxisMinimum(float min) { axisMinimum = min; }
    public float getAxisMaximum() { return axisMaximum == null ? 0f : axisMaximum; }
    public void setAxisMaximum(float max) { axisMaximum = max; }

    /** The label drawn at [value]. */
    public String label(float value) {
        if (f != null) return f.getAxisLabel(value, this);
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
