package com.peldelin.todolist.plan.wish.ui.view.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.BaseMonthView;
import com.haibin.calendarview.Calendar;

/**
 * The app's month view: each day's number centred in its cell, today in the today colour, the
 * picked day in the selected text colour. Subclasses draw the marks.
 */
public abstract class SimpleMonthView extends BaseMonthView {
    private final Paint todayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SimpleMonthView(Context context) {
        super(context);
        todayPaint.setTextAlign(Paint.Align.CENTER);
        todayPaint.setFakeBoldText(true);
    }

    @Override
    public void m(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        boolean isToday = calendar.equals(config.currentDate);
        if (isToday && !isSelected) {
            todayPaint.setTextSize(o.getTextSize());
            todayPaint.setColor(config.currentDayTextColor);
            float baseline = y + A / 2f - (todayPaint.descent() + todayPaint.ascent()) / 2f;
            canvas.drawText(String.valueOf(calendar.getDay()), x + B / 2f, baseline, todayPaint);
        } else {
            super.m(canvas, calendar, x, y, hasScheme, isSelected);
        }
    }
}
