// Stand-in for the CalendarView library (haibin, com.haibin.calendarview): no registry serves it.
// Only the classes and members that the app calls, under the names it calls them by; written from
// those callers.
package com.haibin.calendarview;

import android.content.Context;
import android.widget.FrameLayout;

import app.ui.anim.CalendarConfig;

/** Shows one month at a time; the month moves with {@link #showMonth}. */
public class MonthViewPager extends FrameLayout {
    public CalendarConfig v0;
    BaseMonthView monthView;
    CalendarView owner;

    public MonthViewPager(Context context) {
        super(context);
    }

    void setUp(CalendarView owner, CalendarConfig config, BaseMonthView view) {
        this.owner = owner;
        this.v0 = config;
        removeAllViews();
        monthView = view;
        monthView.config = config;
        monthView.pager = this;
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonth(config.selectedCalendar.year, config.selectedCalendar.month);
    }

    public void showMonth(int year, int month) {
        monthView.year = year;
        monthView.month = month;
        v0.indexCalendar = new Calendar(year, month, 1);
        monthView.fillDays();
        monthView.invalidate();
    }

    public BaseMonthView getMonthView() {
        return monthView;
    }

    /** Redraws the month, after a change of colours or of the picked day. */
    public void D() {
        if (monthView != null) monthView.invalidate();
    }

    void select(Calendar day) {
        owner.select(day);
    }

    /** Heights in px of the previous, the shown and the next month, for paging between them. */
    public int x0, y0, w0;
    /** The one-week row shown instead of the month when the calendar is folded. */
    public WeekViewPager A0;
    /** Set to skip the select callback of one page change. */
    public boolean C0;
    /** The layout that folds the calendar, when it sits in one. */
    public CalendarLayout z0;

    /** Page of the shown month, counted from the config's first month. */
    public int getCurrentItem() {
        if (monthView == null || v0 == null) return 0;
        return (monthView.year - v0.minYear) * 12 + monthView.month - v0.getMinYearMonth();
    }

    /** The shown month became [year]-[month]: the grid follows when it shows another month. */
    public void B(int year, int month) {
        if (monthView != null && (monthView.year != year || monthView.month != month)) {
            showMonth(year, month);
        }
        int height = monthView != null ? monthView.A * 6 : 0;
        x0 = height;
        y0 = height;
        w0 = height;
    }

    /** Shows the month on page item (see getCurrentItem); this stand-in does not animate. */
    public void w(int item, boolean smoothScroll) {
        int months = item + v0.getMinYearMonth() - 1;
        showMonth(v0.minYear + months / 12, months % 12 + 1);
    }

    /** Redraws the month after the picked day changed. */
    public void C() {
        D();
    }
}
