// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.ChartData;

/** A chart with an x axis and two y axes, drawing its bars. */
public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    public boolean pinchZoom, drawGridBackground, drawBorders, doubleTapToZoom = true, scaleEnabled = true;
    public boolean drawBarShadow, drawValueAboveBar = true, highlightFullBar;
    public int borderColor = Color.BLACK;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) { super(context); }
    public BarLineChartBase(Context context, AttributeSet attrs) { super(context, attrs); }
    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) { super(context, attrs, defStyle); }

    public XAxis getXAxis() { return xAxis; }
    public YAxis getAxisLeft() { return axisLeft; }
    public YAxis getAxisRight() { return axisRight; }
    /**
     * These setters only store flags that nothing in this stub reads (except drawValueAboveBar),
     * whereas MPAndroidChart uses them for zooming, grid background, borders, bar shadows and
     * highlighting.
     */
    public void setPinchZoom(boolean enabled) { pinchZoom = enabled; }
    public void setDrawGridBackground(boolean draw) { drawGridBackground = draw; }
    public void setDrawBorders(boolean draw) { drawBorders = draw; }
    public void setBorderColor(int color) { borderColor = color; }
    public void setDoubleTapToZoomEnabled(boolean enabled) { doubleTapToZoom = enabled; }
    public void setScaleEnabled(boolean enabled) { scaleEnabled = enabled; }
    public void setDrawBarShadow(boolean draw) { drawBarShadow = draw; }
    public void setDrawValueAboveBar(boolean above) { drawValueAboveBar = above; }
    public void setHighlightFullBarEnabled(boolean enabled) { highlightFullBar = enabled; }

    /** The bars to draw. */
    protected abstract BarData barData();

    @Override
    protected void drawData(Canvas canvas) {
        BarData bars = barData();
        if (bars == null) return;
        RectF area = new RectF(getViewPortHandler().contentRect);
        float labelSize = xAxis.getTextSize() * density;
        area.bottom -= labelSize * 1.5f;
        float half = bars.j / 2f;
        // Only the left axis sets the y range and the right axis is never read. No grid lines,
        // axis lines or y labels are drawn, and x labels always go below the bars whatever the
        // axis position. MPAndroidChart draws all of these and honours both axes.
        float xMin = xAxis.axisMinimum != null ? xAxis.axisMinimum : bars.getXMin() - half;
        float xMax = xAxis.axisMaximum != null ? xAxis.axisMaximum : bars.getXMax() + half;
        float yMin = axisLeft.axisMinimum != null ? axisLeft.axisMinimum : Math.min(0f, bars.getYMin());
        float yMax = axisLeft.axisMaximum != null ? axisLeft.axisMaximum : bars.getYMax() * (1 + axisLeft.spaceBottom);
        if (xMax <= xMin) xMax = xMin + 1;
        if (yMax <= yMin) yMax = yMin + 1;
        float sx = area.width() / (xMax - xMin);
        float sy = area.height() / (yMax - yMin);
        for (BarDataSet set : bars.i) {
            for (int n = 0; n < set.p.size(); n++) {
                BarEntry e = set.p.get(n);
                barPaint.setColor(set.b.get(n % set.b.size()));
                float left = area.left + (e.getX() - half - xMin) * sx;
                float right = area.left + (e.getX() + half - xMin) * sx;
                float top = area.bottom - (e.getY() - yMin) * sy;
                float zero = area.bottom - (Math.max(0f, yMin) - yMin) * sy;
                canvas.drawRect(left, Math.min(top, zero), right, Math.max(top, zero), barPaint);
                if (set.drawValues && set.valueFormatter != null) {
                    labelPaint.setTextAlign(Paint.Align.CENTER);
                    labelPaint.setTextSize(set.valueTextSize * density);
                    labelPaint.setColor(set.valueTextColors.get(n % set.valueTextColors.size()));
                    labelPaint.setTypeface(set.g);
                    float y = drawValueAboveBar ? Math.min(top, zero) - 4 : Math.min(top, zero) + labelPaint.getTextSize();
                    canvas.drawText(set.valueFormatter.getBarLabel(e), (left + right) / 2f, y, labelPaint);
                }
            }
        }
        if (xAxis.isEnabled() && xAxis.drawLabels) {
            labelPaint.setTextAlign(Paint.Align.CENTER);
            labelPaint.setTextSize(labelSize);
            labelPaint.setColor(xAxis.getTextColor());
            labelPaint.setTypeface(xAxis.getTypeface());
            float step = Math.max(xAxis.granularity, (xMax - xMin) / Math.max(1, xAxis.labelCount));
            for (float x = (float) Math.ceil(xMin); x <= xMax; x += step) {
                canvas.drawText(xAxis.label(x), area.left + (x - xMin) * sx, area.bottom + labelSize * 1.2f, labelPaint);
            }
        }
    }
}
