// Stand-in for the CalendarView library (haibin, com.haibin.calendarview): no registry serves it.
// Only the classes and members that the app calls, under the names it calls them by; written from
// those callers.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Holds a CalendarView over the content below it. */
public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context) {
        this(context, null);
    }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** Row of the picked day in the month grid, the row kept when the calendar folds. */
    public int selectedRow;
    /** Week of the picked day in the folded row. */
    public int selectedWeek;

    /** The picked day is cell [index] of the month grid. */
    public void h(int index) {
        selectedRow = index / 7;
    }

    /** The picked day lies in week [week] of its month. */
    public void i(int week) {
        selectedWeek = week;
    }

    /** Lays the calendar out again for the new row. */
    public void g() {
        requestLayout();
    }

    /** The content below the calendar, moved while the calendar folds. */
    public android.view.View o;
    /** How far the content travels, in px. */
    public int w;
    /** The range of the fold animation's value. */
    public int v;
    /** Set while the fold animation moves the content. */
    public boolean A;
}
