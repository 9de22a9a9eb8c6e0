package com.peldelin.todolist.plan.wish.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

/** The date helpers of the older habit list adapter, handing on to app.util.DateUtils. */
public final class DateUtils {
    private DateUtils() {
    }

    /** The pattern of a habit's begin and end days. */
    public static SimpleDateFormat defaultPattern() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /** The time in millis, -1 when it can't be read. */
    public static long parseTime(String time, SimpleDateFormat pattern) {
        return app.util.DateUtils.parseTime(time, pattern);
    }

    /** Whole days from the day of start to the day of end. */
    public static int daysBetween(long start, long end) {
        return app.util.DateUtils.daysBetween(start, end);
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    /** Now, as a check-in's record time (yyyy-MM-dd HH:mm:ss). */
    public static String currentRecordTime() {
        return app.util.DateUtils.nowString();
    }

    /**
     * The next reminder after today's: the start of the next day that the habit shows on
     * (whenShowInWeek, 1 = Monday .. 7 = Sunday; every day when empty), plus min minutes.
     */
    public static long nextNoticeTime(long min, Integer repeatUnit, Integer customizeDayUnit, String whenShowInWeek) {
        long tomorrow = app.util.DateUtils.todayStart() + 86400000L;
        String days = whenShowInWeek == null || whenShowInWeek.length() == 0 ? "1,2,3,4,5,6,7" : whenShowInWeek;
        return app.util.DateUtils.nextAllowedDay(days, tomorrow) + min * 60000L;
    }
}
