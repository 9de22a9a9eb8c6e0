// Stand-in for the CalendarView library (haibin, com.haibin.calendarview): no registry serves it.
// Only the classes and members that the app calls, under the names it calls them by; written from
// those callers.
package app.ui.anim;

import com.haibin.calendarview.Calendar;

/** Fills the derived fields of a day. The stand-in keeps no lunar data: it sets today's flags. */
public final class CalendarInfoFiller {
    private CalendarInfoFiller() {
    }

    public static void fill(Calendar calendar) {
        Calendar today = Calendar.of(System.currentTimeMillis());
        calendar.isCurrentMonth = calendar.isSameMonth(today);
        calendar.isCurrentDay = calendar.equals(today);
    }
}
