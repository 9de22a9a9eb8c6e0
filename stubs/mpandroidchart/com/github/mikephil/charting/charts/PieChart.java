// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/** Slices of the first data set, each as big as its y. */
public class PieChart extends PieRadarChartBase<ChartData<DataSet<Entry>>> {
    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PieChart(Context context) { super(context); }
    public PieChart(Context context, AttributeSet attrs) { super(context, attrs); }
    public PieChart(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    @Override
    protected void drawData(Canvas canvas) {
        DataSet<Entry> set = data.i.get(0);
        float total = 0;
        for (Entry e : set.p) total += Math.abs(e.getY());
        if (total == 0) return;
        float size = Math.min(getWidth(), getHeight());
        RectF oval = new RectF((getWidth() - size) / 2f, (getHeight() - size) / 2f, (getWidth() + size) / 2f, (getHeight() + size) / 2f);
        float angle = rotationAngle;
        for (int n = 0; n < set.p.size(); n++) {
            float sweep = 360f * Math.abs(set.p.get(n).getY()) / total;
            slicePaint.setColor(set.b.get(n % set.b.size()));
            canvas.drawArc(oval, angle, sweep, true, slicePaint);
            angle += sweep;
        }
    }

    @Override
    public int getIndexForAngle(float angle) {
        if (data == null || data.i.isEmpty()) return -1;
        DataSet<Entry> set = data.i.get(0);
        float total = 0;
        for (Entry e : set.p) total += Math.abs(e.getY());
        if (total == 0) return -1;
        float end = 0;
        for (int n = 0; n < set.p.size(); n++) {
            end += 360f * Math.abs(set.p.get(n).getY()) / total;
            if (angle < end) return n;
        }
        return -1;
    }
}
