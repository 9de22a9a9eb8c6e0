// Stand-in for the CalendarView library (haibin, com.haibin.calendarview): no registry serves it.
// Only the classes and members that the app calls, under the names it calls them by; written from
// those callers.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.ui.anim.CalendarConfig;
import calendar.CalendarSelectListener;
import com.peldelin.todolist.plan.wish.R;

/**
 * A month calendar: the weekday names over a grid of days. A tap on a day picks it and tells the
 * listener.
 */
public class CalendarView extends LinearLayout {
    /** Settings and selection. */
    public CalendarConfig c = new CalendarConfig();
    /** The month grid. */
    public MonthViewPager m;
    /** The folded, one-week row. */
    public WeekViewPager n;
    /** The weekday names. */
    public WeekBar q;
    private CalendarSelectListener listener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        q = new WeekBar(context);
        addView(q, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        m = new MonthViewPager(context);
        addView(m, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        n = new WeekViewPager(context);
        n.setVisibility(GONE);
        addView(n, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        BaseMonthView monthView = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            try {
                monthView = (BaseMonthView) create(context, a.getString(R.styleable.CalendarView_month_view));
                BaseWeekView weekView = (BaseWeekView) create(context, a.getString(R.styleable.CalendarView_week_view));
                if (weekView != null) n.setUp(c, weekView);
            } finally {
                a.recycle();
            }
        }
        m.setUp(this, c, monthView != null ? monthView : new BaseMonthView.Plain(context));
        m.A0 = n;
    }

    /** A view of the class named in the layout (month_view, week_view), made with its Context constructor. */
    private static Object create(Context context, String className) {
        if (className == null || className.isEmpty()) return null;
        try {
            return Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot make " + className, e);
        }
    }

    /** Draws the months with [view] instead of the plain month view. */
    public void setMonthView(BaseMonthView view) {
        m.setUp(this, c, view);
    }

    public void setWeekView(BaseWeekView view) {
        n.setUp(c, view);
    }

    public void setOnCalendarSelectListener(CalendarSelectListener listener) {
        this.listener = listener;
    }

    /** Sets the text colours: today, this month's days, other months' days, and their sub-texts. */
    public void f(int currentDayTextColor, int currentMonthTextColor, int otherMonthTextColor,
                  int currentMonthSubTextColor, int otherMonthSubTextColor) {
        c.currentDayTextColor = currentDayTextColor;
        c.currentMonthTextColor = currentMonthTextColor;
        c.otherMonthTextColor = otherMonthTextColor;
        c.currentMonthSubTextColor = currentMonthSubTextColor;
        c.otherMonthSubTextColor = otherMonthSubTextColor;
        m.D();
        n.C();
    }

    public Calendar getSelectedCalendar() {
        return c.selectedCalendar;
    }

    /** Shows the month of the given day and picks it. */
    public void scrollToCalendar(int year, int month, int day) {
        select(new Calendar(year, month, day));
    }

    public void scrollToCurrent() {
        select(c.currentDate);
    }

    /** Marks days, drawn with the month view's mark. */
    public void setMarkedDays(java.util.Collection<Calendar> days) {
        m.getMonthView().marked.clear();
        m.getMonthView().marked.addAll(days);
        m.D();
    }

    /** Picks [day], shows its month and tells the listener. */
    void select(Calendar day) {
        c.selectedCalendar = day;
        if (!day.isSameMonth(c.indexCalendar)) {
            m.showMonth(day.year, day.month);
        }
        m.D();
        n.C();
        if (listener != null) {
            listener.onCalendarSelect(day);
        }
        if (c.calendarSelectListener != null) {
            c.calendarSelectListener.onCalendarSelected(day);
        }
    }

    /** Shows the month on page item, counted from the first month of the range. */
    public void a(int item) {
        m.w(item, false);
    }
}
