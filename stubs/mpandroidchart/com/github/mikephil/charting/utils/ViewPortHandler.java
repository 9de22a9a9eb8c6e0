// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Where the data is drawn inside the chart view. */
public class ViewPortHandler {
    public final RectF contentRect = new RectF();

    public RectF getContentRect() { return contentRect; }
}
