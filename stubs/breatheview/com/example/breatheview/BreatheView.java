// Stand-in for the BreatheView library (com.example.breatheview): no registry serves it. Only the
// members that the app sets, under the names it sets them by; written from those callers.
package com.example.breatheview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** A breathing circle: an outer ring of colour m around a middle circle of colour c that grows and shrinks. */
public class BreatheView extends View {
    /** Length of one breath in milliseconds. */
    public long u = 2000L;
    /** Smallest radius of the middle circle, in pixels. */
    public float n;
    /** Largest radius of the middle circle, in pixels. */
    public int o = 50;
    /** Colour of the middle circle. */
    public int c = 0xFF4CAF50;
    /** Colour of the outer ring. */
    public int m = 0x334CAF50;
    /** Handler that drives the animation. */
    public final Handler v = new Handler(Looper.getMainLooper());
    /** One animation step: redraw, then schedule the next frame. */
    public final Runnable z = new Runnable() {
        @Override
        public void run() {
            invalidate();
            v.postDelayed(this, 16L);
        }
    };
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BreatheView(Context context) {
        super(context);
    }

    public BreatheView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        long period = Math.max(1L, u);
        double phase = (SystemClock.uptimeMillis() % period) / (double) period;
        float radius = n + (o - n) * (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * phase));
        paint.setColor(m);
        canvas.drawCircle(cx, cy, o * 1.2f, paint);
        paint.setColor(c);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        v.removeCallbacks(z);
        super.onDetachedFromWindow();
    }
}
