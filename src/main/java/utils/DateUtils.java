package utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The date helpers of the older backup screen, handing on to app.util.DateUtils. */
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

    public static long getNextShowTime(String whenShowInWeek, long from) {
        return app.util.DateUtils.getNextShowTime(whenShowInWeek, from);
    }
}
