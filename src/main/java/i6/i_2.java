package i6;

import com.haibin.calendarview.Calendar;

import calendar.CalendarSelectListener;

/**
 * The calendar's select listener under the short name and member (b) that the older record log
 * screen implements.
 */
public interface i_2 extends CalendarSelectListener {
    void b(Calendar calendar);

    @Override
    default void onCalendarSelect(Calendar calendar) {
        b(calendar);
    }
}
