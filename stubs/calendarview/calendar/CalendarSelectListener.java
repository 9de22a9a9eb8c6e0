// Stand-in for the CalendarView library (haibin, com.haibin.calendarview): no registry serves it.
// Only the classes and members that the app calls, under the names it calls them by; written from
// those callers.
package calendar;

import com.haibin.calendarview.Calendar;

/** Told the day that the user picks on a CalendarView. */
public interface CalendarSelectListener {
    void onCalendarSelect(Calendar calendar);
}
