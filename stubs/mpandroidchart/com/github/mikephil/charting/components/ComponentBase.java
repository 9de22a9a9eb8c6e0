// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

/** Settings shared by the axes, the legend and the description. */
public abstract class ComponentBase {
    /** Drawn or not. */
    public boolean a = true;
    public Typeface d = null;
    /** Text colour. */
    public int e = Color.BLACK;
    /** Text size, in sp. */
    public float textSize = 10f;

    public boolean isEnabled() { return a; }
    public void setEnabled(boolean enabled) { a = enabled; }
    public int getTextColor() { return e; }
    public void setTextColor(int color) { e = color; }
    public Typeface getTypeface() { return d; }
    public void setTypeface(Typeface typeface) { d = typeface; }
    public float getTextSize() { return textSize; }
    public void setTextSize(float size) { textSize = size; }
}
