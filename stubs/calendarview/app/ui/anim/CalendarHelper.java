// Stand-in for the CalendarView library (haibin, com.haibin.calendarview): no registry serves it.
// Only the classes and members that the app calls, under the names it calls them by; written from
// those callers.
package app.ui.anim;

import com.haibin.calendarview.Calendar;

/** Day arithmetic of the calendar views. */
public final class CalendarHelper {
    private CalendarHelper() {
    }

    /** Days in [month] (1 to 12) of [year]. */
    public static int getMonthDaysCount(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
    }

    /** Whether [calendar] lies between the config's first and last day, both included. */
    public static boolean isCalendarInRange(Calendar calendar, CalendarConfig config) {
        return calendar != null
                && calendar.compareTo(config.getMinRangeCalendar()) >= 0
                && calendar.compareTo(config.getMaxRangeCalendar()) <= 0;
    }

    /** Column of the day in a week row that starts on [weekStart] (1 Sunday .. 7 Saturday): 0 to 6. */
    public static int getWeekDayIndex(int year, int month, int day, int weekStart) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
    }

    /** Row (0 based) of the day's week within its month, weeks starting on [weekStart]. */
    public static int getWeekPosition(Calendar calendar, int weekStart) {
        int firstColumn = getWeekDayIndex(calendar.year, calendar.month, 1, weekStart);
        return (firstColumn + calendar.day - 1) / 7;
    }
}
