// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A labelled list of entries with its colours and value labels. */
public class DataSet<T extends Entry> {
    public enum Rounding { UP, DOWN, CLOSEST }

    /** The entries. */
    public List<T> p;
    public String label;
    /** Bar colours, used in turn. */
    public List<Integer> b = new ArrayList<>(Arrays.asList(Color.rgb(140, 234, 255)));
    /** Colours of the value labels. */
    public List<Integer> valueTextColors = new ArrayList<>(Arrays.asList(Color.BLACK));
    /** Typeface of the value labels. */
    public Typeface g;
    public float valueTextSize = 10f;
    public ValueFormatter valueFormatter;
    /** A tap highlights an entry. */
    public boolean k = true;
    public boolean drawValues = true;
    public int highLightColor = Color.rgb(255, 187, 115);
    /** Width of the bar borders. */
    public float w = 0f;
    /** Colour of the bar borders. */
    public int x = Color.BLACK;
    /** Labels of the values of a stack. */
    public String[] z = new String[0];

    public DataSet(List<T> entries, String label) {
        this.p = entries == null ? new ArrayList<>() : entries;
        this.label = label;
    }

    /** The entry at [index]. */
    public T b(int index) {
        return index >= 0 && index < p.size() ? p.get(index) : null;
    }

    public int getEntryCount() { return p.size(); }
    public List<T> getValues() { return p; }
    public String getLabel() { return label; }

    /** Colours of the value labels. */
    public void g(int... colors) {
        valueTextColors = new ArrayList<>();
        for (int c : colors) valueTextColors.add(c);
    }

    public int getColor() { return b.get(0); }
    public void setColor(int color) { b = new ArrayList<>(Arrays.asList(color)); }
    public List<Integer> getColors() { return b; }
    public void setColors(List<Integer> colors) { b = new ArrayList<>(colors); }
    public void setDrawValues(boolean draw) { drawValues = draw; }
    public boolean isDrawValuesEnabled() { return drawValues; }
    public boolean isHighlightEnabled() { return k; }
    public void setHighlightEnabled(boolean enabled) { k = enabled; }
    public int getHighLightColor() { return highLightColor; }
    public void setHighLightColor(int color) { highLightColor = color; }
    public void setValueTextColor(int color) { g(color); }
    public void setValueTextSize(float size) { valueTextSize = size; }
    public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }

    public float getYMin() {
        float m = Float.MAX_VALUE;
        for (T e : p) m = Math.min(m, e.getY());
        return p.isEmpty() ? 0f : m;
    }

    public float getYMax() {
        float m = -Float.MAX_VALUE;
        for (T e : p) m = Math.max(m, e.getY());
        return p.isEmpty() ? 0f : m;
    }

    public float getXMin() {
        float m = Float.MAX_VALUE;
        for (T e : p) m = Math.min(m, e.getX());
        return p.isEmpty() ? 0f : m;
    }

    public float getXMax() {
        float m = -Float.MAX_VALUE;
        for (T e : p) m = Math.max(m, e.getX());
        return p.isEmpty() ? 0f : m;
    }
}
