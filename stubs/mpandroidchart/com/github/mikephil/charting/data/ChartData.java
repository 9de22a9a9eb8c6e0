// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The data sets of a chart. */
public class ChartData<T extends DataSet<? extends Entry>> {
    /** The data sets. */
    public List<T> i;

    @SafeVarargs
    public ChartData(T... sets) {
        i = new ArrayList<>(Arrays.asList(sets));
    }

    public List<T> getDataSets() { return i; }
    public int getDataSetCount() { return i.size(); }

    public void addDataSet(T set) { i.add(set); }

    /** Label formatter of every data set. */
    public void i(ValueFormatter formatter) { setValueFormatter(formatter); }

    /** Value label colours of every data set. */
    public void j(List<Integer> colors) { setValueTextColors(colors); }

    /** Value label size of every data set. */
    public void k(float size) { setValueTextSize(size); }

    /** Takes in changes of the data sets (the stand-in reads them when drawing). */
    public void h() { }

    public void setValueFormatter(ValueFormatter formatter) { for (T s : i) s.valueFormatter = formatter; }
    public void setValueTextColors(List<Integer> colors) { for (T s : i) s.valueTextColors = new ArrayList<>(colors); }
    public void setValueTextSize(float size) { for (T s : i) s.valueTextSize = size; }
    public void setDrawValues(boolean draw) { for (T s : i) s.drawValues = draw; }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (T s : i) if (s.getEntryCount() > 0) m = Math.min(m, s.getYMin());
        return m == Float.MAX_VALUE ? 0f : m;
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (T s : i) if (s.getEntryCount() > 0) m = Math.max(m, s.getYMax());
        return m == -Float.MAX_VALUE ? 0f : m;
    }

    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (T s : i) if (s.getEntryCount() > 0) m = Math.min(m, s.getXMin());
        return m == Float.MAX_VALUE ? 0f : m;
    }

    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (T s : i) if (s.getEntryCount() > 0) m = Math.max(m, s.getXMax());
        return m == -Float.MAX_VALUE ? 0f : m;
    }
}
