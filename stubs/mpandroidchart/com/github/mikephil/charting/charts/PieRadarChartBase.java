// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;

/** A round chart, turned by [rotationAngle] degrees. */
public abstract class PieRadarChartBase<T extends ChartData<?>> extends Chart<T> {
    public float rotationAngle = 270f;

    public PieRadarChartBase(Context context) { super(context); }
    public PieRadarChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieRadarChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public float getRotationAngle() { return rotationAngle; }
    public void setRotationAngle(float angle) { rotationAngle = angle; invalidate(); }
}
