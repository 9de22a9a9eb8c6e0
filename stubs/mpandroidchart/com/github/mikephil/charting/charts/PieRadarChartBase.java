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

    /** Radius of the round chart: half the smaller side. */
    public float getRadius() { return Math.min(getWidth(), getHeight()) / 2f; }

    /** Distance of a point from the centre of the chart. */
    public float distanceToCenter(float x, float y) {
        return (float) Math.hypot(x - getWidth() / 2f, y - getHeight() / 2f);
    }

    /** Angle of a point around the centre, clockwise from the chart's start angle, 0 to 360. */
    public float getAngleForPoint(float x, float y) {
        double deg = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        float angle = (float) (deg - rotationAngle) % 360f;
        return angle < 0 ? angle + 360f : angle;
    }

    /** Index of the value drawn at an angle given by getAngleForPoint, or -1 for none. */
    public abstract int getIndexForAngle(float angle);
}
