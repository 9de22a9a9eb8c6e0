// Stand-in for the CalendarView library (haibin, com.haibin.calendarview): no registry serves it.
// Only the classes and members that the app calls, under the names it calls them by; written from
// those callers.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import app.ui.anim.CalendarConfig;

/**
 * One week in a row of 7 cells, starting on Sunday. Subclasses draw a marked day through {@link #i}
 * and the picked day's mark through {@link #j}.
 */
public abstract class BaseWeekView extends View {
    public Paint o = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint r = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint s = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint t = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Height of a day cell, in px. */
    public int A;
    /** Width of a day cell, in px. */
    public int B;
    public CalendarConfig config;
    public java.util.Set<Calendar> marked = new java.util.HashSet<>();

    public BaseWeekView(Context context) {
        super(context);
        o.setTextAlign(Paint.Align.CENTER);
        r.setTextAlign(Paint.Align.CENTER);
        float d = context.getResources().getDisplayMetrics().density;
        o.setTextSize(14 * d);
        r.setTextSize(14 * d);
        A = (int) (48 * d);
    }

    /** Draws the mark of a marked day in the cell starting at x. */
    public abstract void i(Canvas canvas, Calendar calendar, int x);

    /** Draws the mark of the picked day; returns whether the day's own mark is drawn as well. */
    public abstract boolean j(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(A, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (config == null) return;
        fillDays();
        o.setColor(config.currentMonthTextColor);
        r.setColor(config.selectedTextColor);
        s.setColor(config.markColor);
        t.setColor(config.selectedColor);
        B = getWidth() / 7;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(config.selectedCalendar.getTimeInMillis());
        c.add(java.util.Calendar.DAY_OF_MONTH, -(c.get(java.util.Calendar.DAY_OF_WEEK) - 1));
        for (int column = 0; column < 7; column++) {
            Calendar day = new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH));
            int x = column * B;
            boolean hasScheme = marked.contains(day);
            boolean isSelected = day.equals(config.selectedCalendar);
            if (isSelected) {
                if (j(canvas, day, x, hasScheme) && hasScheme) i(canvas, day, x);
            } else if (hasScheme) {
                i(canvas, day, x);
            }
            Paint paint = isSelected ? r : o;
            canvas.drawText(String.valueOf(day.day), x + B / 2f, A / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** Cell of the picked day in the row, -1 for none. */
    public int G = -1;
    /** The layout that folds the calendar, when it sits in one. */
    public CalendarLayout y;

    public CalendarConfig getC() {
        return config;
    }

    /** The 7 days of the row: the week of the index day; filled each time the row is drawn. */
    public java.util.List<Calendar> z = new java.util.ArrayList<>(7);

    void fillDays() {
        z.clear();
        if (config == null) return;
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(config.indexCalendar.getTimeInMillis());
        c.add(java.util.Calendar.DAY_OF_MONTH, -((c.get(java.util.Calendar.DAY_OF_WEEK) - config.weekStart + 7) % 7));
        for (int column = 0; column < 7; column++) {
            z.add(new Calendar(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c.get(java.util.Calendar.DAY_OF_MONTH)));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** Whether [calendar] lies in the config's range. */
    public boolean b(Calendar calendar) {
        return config != null && app.ui.anim.CalendarHelper.isCalendarInRange(calendar, config);
    }
}
