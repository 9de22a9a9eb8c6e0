/*
 * Draws the same dot and circle marks as the month view for a single week row, where each cell's
 * top is the row top.
 */
package com.peldelin.todolist.plan.wish.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;

public class HistoryWeekView extends SimpleWeekView {
    @Override
    public final void i(Canvas canvas, Calendar calendar, int x) {
        // With no y offset, the dot sits 3dp above A. For example, density 2, x 0, B 100 and A 120
        // give centre (50, 114) with radius 4.
        float density = getResources().getDisplayMetrics().density;
        Paint p = this.s;
        p.setStyle(Paint.Style.FILL);
        canvas.drawCircle(((float) x) + (((float) this.B) / 2.0f), (((float) this.A) - (density * 3.0f)) + 0.0f, (density * 2.0f) + 0.0f, p);
    }

    @Override
    public final boolean j(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        float density = getResources().getDisplayMetrics().density;
        // The circle is centred at half of A, for example (50, 60) with radius 28 at density 2.
        canvas.drawCircle(((float) x) + (((float) this.B) / 2.0f), ((float) this.A) / 2.0f, density * 14.0f, this.t);
        // Returns the caller's flag unchanged.
        return hasScheme;
    }

    public HistoryWeekView(Context context) {
        super(context);
    }
}
