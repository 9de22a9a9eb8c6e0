// Stand-in for the CalendarView library (haibin, com.haibin.calendarview): no registry serves it.
// Only the classes and members that the app calls, under the names it calls them by; written from
// those callers.
package app.ui.anim;

import com.haibin.calendarview.Calendar;

/** The settings and the selection state that a CalendarView and its month and week views share. */
public final class CalendarConfig {
    public int currentDayTextColor = 0xFFE53935;
    public int currentMonthTextColor = 0xFF333333;
    public int otherMonthTextColor = 0xFFBBBBBB;
    public int currentMonthSubTextColor = 0xFF999999;
    public int otherMonthSubTextColor = 0xFFDDDDDD;
    public int markColor = 0xFF4CAF50;
    public int markTextColor = 0xFF4CAF50;
    public int markSubTextColor = 0xFF4CAF50;
    public int selectedColor = 0xFF1E88E5;
    public int selectedTextColor = 0xFFFFFFFF;
    public int selectedSubTextColor = 0xFFFFFFFF;
    /** 0 picks on every click. */
    public int selectMode = 0;
    public int minYear = 1971;
    public int minMonth = 1;
    public int maxYear = 2055;
    public int maxMonth = 12;
    /** Today. */
    public Calendar currentDate = Calendar.of(System.currentTimeMillis());
    /** The picked day. */
    public Calendar selectedCalendar = currentDate;
    /** A day of the month that is shown. */
    public Calendar indexCalendar = currentDate;

    public Calendar getTodayCalendar() {
        return currentDate;
    }

    public Calendar getMinRangeCalendar() {
        return new Calendar(minYear, minMonth, 1);
    }

    public Calendar getMaxRangeCalendar() {
        return new Calendar(maxYear, maxMonth, 31);
    }

    /** 0: every month takes six rows; otherwise a month takes only the rows it needs. */
    public int monthViewMode = 0;
    /** 0: a new month picks its first day; otherwise it keeps the day of the month shown. */
    public int defaultSelectOption = 0;
    /** First day of the week: 1 Sunday, 2 Monday, 7 Saturday. */
    public int weekStart = 1;
    /** The day picked before the current one, in the multi-pick modes. */
    public Calendar preSelectedCalendar;
    /** Told each day the user picks. */
    public OnCalendarSelectedListener calendarSelectListener;
    /** Told each day the views pick themselves, while paging. */
    public OnDateSelectedListener innerSelectListener;

    public interface OnCalendarSelectedListener {
        void onCalendarSelected(Calendar calendar);
    }

    public interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar, boolean isClick);
    }

    public int getMinYearMonth() {
        return minMonth;
    }

    /** The range starts on the first day of its first month. */
    public int getMinYearDay() {
        return 1;
    }

    /** The views read the selection each time they draw, so there is nothing cached to update. */
    public void refreshSelection() {
    }

    /** The month page that shows the current date. */
    public int getCurrentMonthViewItem() {
        return (currentDate.year - minYear) * 12 + currentDate.month - getMinYearMonth();
    }
}
