// Stand-in for the CalendarView library (haibin, com.haibin.calendarview): no registry serves it.
// Only the classes and members that the app calls, under the names it calls them by; written from
// those callers.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;

/** A CalendarView whose months are addressed by page: page 0 is the first month of the range. */
public class VerticalCalendarView extends CalendarView {
    public VerticalCalendarView(Context context) {
        super(context);
    }

    public VerticalCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the month [page] months after the first month of the range. */
    public void a(int page) {
        int months = c.minYear * 12 + (c.minMonth - 1) + page;
        m.showMonth(months / 12, months % 12 + 1);
    }
}
