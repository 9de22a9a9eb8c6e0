// Stand-in for the CalendarView library (haibin, com.haibin.calendarview): no registry serves it.
// Only the classes and members that the app calls, under the names it calls them by; written from
// those callers.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.FrameLayout;

import app.ui.anim.CalendarConfig;

/** Shows the week of the picked day, when the calendar is folded to one row. */
public class WeekViewPager extends FrameLayout {
    BaseWeekView weekView;

    public WeekViewPager(Context context) {
        super(context);
    }

    void setUp(CalendarConfig config, BaseWeekView view) {
        removeAllViews();
        v0 = config;
        weekView = view;
        if (view != null) {
            view.config = config;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** Redraws the week, after a change of colours or of the picked day. */
    public void C() {
        if (weekView != null) weekView.invalidate();
    }

    /** The settings shared with the month view. */
    public CalendarConfig v0;
    /** Set to skip the handling of one page change. */
    public boolean x0;

    /** Shows the week of [calendar]. */
    public void A(Calendar calendar) {
        if (v0 != null && calendar != null) v0.indexCalendar = calendar;
        if (weekView != null) weekView.fillDays();
        C();
    }

    /** Redraws the week after the picked day changed. */
    public void B() {
        C();
    }
}
