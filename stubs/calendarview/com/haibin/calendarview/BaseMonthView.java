// Stand-in for the CalendarView library (haibin, com.haibin.calendarview): no registry serves it.
// Only the classes and members that the app calls, under the names it calls them by; written from
// those callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import app.ui.anim.CalendarConfig;

/**
 * One month as a grid of 7 columns and 6 rows, weeks starting on Sunday. Subclasses draw each day
 * through {@link #m}, the picked day's mark through {@link #l} and a marked day through {@link #k}.
 */
public abstract class BaseMonthView extends View {
    /** Text of this month's days. */
    public Paint o = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of the days of the next and previous months. */
    public Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Text of the picked day. */
    public Paint r = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Mark of a marked day. */
    public Paint s = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Mark of the picked day. */
    public Paint t = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Height of a day cell, in px. */
    public int A;
    /** Width of a day cell, in px. */
    public int B;
    public CalendarConfig config;
    /** Days marked by the app. */
    public java.util.Set<Calendar> marked = new java.util.HashSet<>();
    public int year;
    public int month;
    MonthViewPager pager;

    public BaseMonthView(Context context) {
        super(context);
        o.setTextAlign(Paint.Align.CENTER);
        p.setTextAlign(Paint.Align.CENTER);
        r.setTextAlign(Paint.Align.CENTER);
        float d = context.getResources().getDisplayMetrics().density;
        o.setTextSize(14 * d);
        p.setTextSize(14 * d);
        r.setTextSize(14 * d);
        A = (int) (48 * d);
        setClickable(true);
    }

    /** Draws the mark of a marked day in the cell whose top left corner is (x, y). */
    public abstract void k(Canvas canvas, Calendar calendar, int x, int y);

    /** Draws the mark of the picked day; returns whether the day's own mark is drawn as well. */
    public abstract boolean l(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Draws a day's number. */
    public void m(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Paint paint = isSelected ? r : calendar.month == month ? o : p;
        float baseline = y + A / 2f - (paint.descent() + paint.ascent()) / 2f;
        canvas.drawText(String.valueOf(calendar.day), x + B / 2f, baseline, paint);
    }

    void applyColors() {
        o.setColor(config.currentMonthTextColor);
        p.setColor(config.otherMonthTextColor);
        r.setColor(config.selectedTextColor);
        s.setColor(config.markColor);
        t.setColor(config.selectedColor);
    }

    /** The day in row [row], column [column] of the grid. */
    public Calendar dayAt(int row, int column) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1) + row * 7 + column);
        return new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(A * 6, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        B = w / 7;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (config == null) return;
        applyColors();
        fillDays();
        B = getWidth() / 7;
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) {
                Calendar day = dayAt(row, column);
                int x = column * B;
                int y = row * A;
                boolean hasScheme = marked.contains(day);
                boolean isSelected = day.equals(config.selectedCalendar);
                if (isSelected) {
                    if (l(canvas, day, x, y, hasScheme) && hasScheme) k(canvas, day, x, y);
                } else if (hasScheme) {
                    k(canvas, day, x, y);
                }
                m(canvas, day, x, y, hasScheme, isSelected);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && B > 0 && A > 0 && pager != null) {
            int column = Math.min(6, (int) (event.getX() / B));
            int row = Math.min(5, (int) (event.getY() / A));
            pager.select(dayAt(row, column));
        }
        return true;
    }

    /** The picked day's mark when no subclass draws one: a filled circle. */
    public static final class Plain extends BaseMonthView {
        public Plain(Context context) {
            super(context);
        }

        @Override
        public void k(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + B / 2f, y + A - 6, 4, s);
        }

        @Override
        public boolean l(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + B / 2f, y + A / 2f, Math.min(A, B) / 2f - 4, t);
            return hasScheme;
        }
    }

    /** Cell of the picked day in the grid, -1 for none. */
    public int G = -1;

    /** The 42 days of the grid, row by row; filled each time the month is drawn. */
    public java.util.List<Calendar> z = new java.util.ArrayList<>(42);

    void fillDays() {
        z.clear();
        for (int row = 0; row < 6; row++) {
            for (int column = 0; column < 7; column++) z.add(dayAt(row, column));
        }
    }
}
