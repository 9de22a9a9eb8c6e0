// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;

/** Turns a value into the label drawn for it. */
public abstract class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    /** Label of an axis position. */
    public String getAxisLabel(float value, AxisBase axis) {
        return getFormattedValue(value);
    }

    /** Label drawn over a bar. */
    public String getBarLabel(BarEntry entry) {
        return getFormattedValue(entry.getY());
    }
}
