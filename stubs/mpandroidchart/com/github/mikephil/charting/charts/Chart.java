// Stand-in for MPAndroidChart (PhilJay, com.github.mikephil.charting): no registry serves it. The
// renderer is not rebuilt: this keeps the data sets, labels and settings that the app gives it, so
// they can be read, and draws plain bars and slices from them. Members under the names the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** A chart view: its data, legend, description and the text shown without data. */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    private String noDataText = "No chart data available.";
    private MarkerView marker;
    private boolean highlightPerTap = true;
    private boolean drawMarkers = true;
    public float extraTopOffset = 0f;
    public float extraBottomOffset = 0f;
    public float zoom = 1f;

    public Chart(Context context) {
        this(context, null, 0);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        density = context.getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public T getData() { return data; }

    /** Shows [data]; null shows the no-data text. */
    public void setData(T data) {
        this.data = data;
        l();
        invalidate();
    }

    /** Takes in changes of the data. */
    public void l() {
        viewPortHandler.contentRect.set(getPaddingLeft(), getPaddingTop() + extraTopOffset * density,
                getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - extraBottomOffset * density);
    }

    public void notifyDataSetChanged() { l(); }

    public void calculateOffsets() { l(); }

    /** Drops the data. */
    public void clear() {
        data = null;
        invalidate();
    }

    /** Drops the data. */
    public void j() { clear(); }

    /** Back to the whole data, unzoomed. */
    public void d() { zoom = 1f; invalidate(); }

    public Description getDescription() { return description; }
    public Legend getLegend() { return legend; }
    public ViewPortHandler getViewPortHandler() { return viewPortHandler; }
    public String getNoDataText() { return noDataText; }
    public void setNoDataText(String text) { noDataText = text; }
    public void setNoDataTextTypeface(Typeface typeface) { textPaint.setTypeface(typeface); }
    public MarkerView getMarker() { return marker; }
    public void setMarker(MarkerView marker) { this.marker = marker; }
    public void setTouchEnabled(boolean enabled) { setClickable(enabled); }
    public boolean isHighlightPerTapEnabled() { return highlightPerTap; }
    public void setHighlightPerTapEnabled(boolean enabled) { highlightPerTap = enabled; }
    public void setDrawMarkers(boolean draw) { drawMarkers = draw; }
    public float getExtraTopOffset() { return extraTopOffset; }
    public void setExtraTopOffset(float offset) { extraTopOffset = offset; }
    public float getExtraBottomOffset() { return extraBottomOffset; }
    public void setExtraBottomOffset(float offset) { extraBottomOffset = offset; }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        l();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null || data.getDataSetCount() == 0) {
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        l();
        drawData(canvas);
    }

    protected abstract void drawData(Canvas canvas);

    /** Told when a value is picked or the pick is cleared. */
    public com.github.mikephil.charting.listener.OnChartValueSelectedListener selectionListener;

    public void setOnChartValueSelectedListener(com.github.mikephil.charting.listener.OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    private final com.github.mikephil.charting.animation.ChartAnimator animator = new com.github.mikephil.charting.animation.ChartAnimator();
    private com.github.mikephil.charting.renderer.DataRenderer renderer;

    public com.github.mikephil.charting.animation.ChartAnimator getAnimator() { return animator; }

    /** The renderer that the app set; kept, while this stand-in draws the data itself. */
    public com.github.mikephil.charting.renderer.DataRenderer getRenderer() { return renderer; }

    public void setRenderer(com.github.mikephil.charting.renderer.DataRenderer renderer) { this.renderer = renderer; }
}
