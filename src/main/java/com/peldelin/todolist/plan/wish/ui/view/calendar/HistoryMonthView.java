/*
 * Draws a month grid that marks days with a small dot near the bottom of the cell and draws a
 * large circle for the selected day.
 */
package com.peldelin.todolist.plan.wish.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.Calendar;

public class HistoryMonthView extends SimpleMonthView {
    @Override
    public final void k(Canvas canvas, Calendar calendar, int x, int y) {
        // Sizes scale by screen density. For example, with density 2, x 0, y 0, B 100 and A 120,
        // the dot is centred at (50, 114) with radius 4.
        float density = getResources().getDisplayMetrics().density;
        Paint p = this.s;
        // Sets the style on the shared paint itself, so the change stays for later draws that use
        // it.
        p.setStyle(Paint.Style.FILL);
        canvas.drawCircle(((float) x) + (((float) this.B) / 2.0f), (((float) (y + this.A)) - (density * 3.0f)) + 0.0f, (density * 2.0f) + 0.0f, p);
    }

    @Override
    public final boolean l(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        float density = getResources().getDisplayMetrics().density;
        Paint p = this.t;
        // Same centre rule but vertically mid-cell, radius 14dp. For example, (50, 60) with radius
        // 28 at density 2.
        canvas.drawCircle(((float) x) + (((float) this.B) / 2.0f), (((float) this.A) / 2.0f) + y, density * 14.0f, p);
        return hasScheme;
    }

    public HistoryMonthView(Context context) {
        super(context);
    }
}
