package utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The date helpers of the older backup screen and mood-note timeline, handing on to app.util.DateUtils. */
public final class DateUtils {
    /** The per-thread date format cache of app.util.DateUtils. */
    @SuppressWarnings("unchecked")
    public static final ThreadLocal<SimpleDateFormat> dateFormat = app.util.DateUtils.dateFormatCache;

    private DateUtils() {
    }

    public static Calendar getCalendar() {
        return app.util.DateUtils.getCalendar();
    }

    /** The day format "yyyy-MM-dd" that habit begin and end dates are stored in. */
    public static SimpleDateFormat getDayFormat() {
        return app.util.DateUtils.getDateFormat();
    }

    /** [text] read with [format] as milliseconds. */
    public static long parseToMillis(String text, SimpleDateFormat format) {
        return app.util.DateUtils.parseTime(text, format);
    }

    /** [date] broken down into a TimeInfo (month 1..12), as the mood-note rows carry it. */
    public static app.util.TimeInfo toDateParts(java.util.Date date) {
        Calendar cal = app.util.DateUtils.newCalendar();
        cal.setTime(date);
        return new app.util.TimeInfo(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
                cal.get(Calendar.DAY_OF_MONTH), app.util.DateUtils.getWeekdayIndex(cal),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
    }

    public static long getNextShowTime(String whenShowInWeek, long from) {
        return app.util.DateUtils.getNextShowTime(whenShowInWeek, from);
    }
}
