/*
 * Static date and time helpers for habit scheduling: parsing and formatting "yyyy-MM-dd HH:mm:ss"
 * and "yyyy-MM-dd" text, snapping instants to local day starts and ends, counting days, and
 * finding the start of the next daily, weekly, interval, monthly or yearly period. Most helpers
 * build their Calendar through newCalendar, so the week start comes from
 * HabitsApplication.dataVersion and week one is the week holding the first day of the year.
 * Weekdays are numbered Monday = 1 to Sunday = 7 in getWeekdayIndex, firstWeekdayOfYear and
 * nextAllowedDay. For freqType 1, 2, 3, 5 and 6, nextUnitStart passes its candidate time through
 * nextAllowedDay so the result lands on a weekday listed in the caller's digit string. Failed
 * parses give -1, or null for Date results, except parseToMillis, which throws.
 */
package app.util;

import android.util.Log;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;

import app.adapter.CalendarUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils {
    /**
     * Holds one "yyyy-MM-dd HH:mm:ss" SimpleDateFormat per thread, filled lazily by
     * getDateTimeFormat; SimpleDateFormat keeps parse state in the instance, so one shared across
     * threads could corrupt results.
     */
    public static final ThreadLocal dateFormatCache =new ThreadLocal();

    /**
     * Parses with this thread's cached date-time formatter; -1 when the text does not match.
     */
    public static long parseDefaultTime(String timeDate) {
        return parseTime(timeDate, getDateTimeFormat());
    }
    /**
     * Returns the parsed instant in epoch millis, or -1 when the format rejects the text.
     */
    public static long parseTime(String timeDate, SimpleDateFormat format) {
        try {
            return format.parse(timeDate).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return -1;
        }
    }
    /**
     * Turns an instant into a local day number by adding the default zone's offset at that instant
     * before dividing by 86,400,000 ms. Example: with a +8 h offset (28,800,000 ms), 57,600,000 ms
     * UTC becomes 86,400,000, which is local day 1.
     */
    public static long toEpochDay(long utcTimeMillis) {
        int offset = TimeZone.getDefault().getOffset(utcTimeMillis);
        return (utcTimeMillis + offset) / 86400000L;
    }
    /**
     * Counts the days from startTime to endTime, both ends included, whose Monday = 1 to Sunday =
     * 7 index is true in days, so days needs at least 8 entries, with index 0 unused. Each step
     * adds one DAY_OF_YEAR (field 6) and keeps startTime's clock time, so the last day counts only
     * if that clock time on it is not after endTime. Example: Monday 09:00 to Wednesday 09:00 with
     * days[1] to days[3] true gives 3.
     */
    public static int countMatchingDays(long startTime, long endTime, boolean[] days) {
        if (endTime < startTime) return 0;

        int count = 0;
        Calendar calendar = newCalendar();
        calendar.setTimeInMillis(startTime);
        while (calendar.getTimeInMillis() <= endTime) {
            if (days[getWeekdayIndex(calendar)]) {
                ++count;
            }
            calendar.add(6, 1);
        }
        return count;
    }
    /**
     * Parses record text into out and returns its millis. For the two known shapes it sets the
     * Calendar fields directly, and it falls back to SimpleDateFormat when the separators do not
     * line up or a number does not parse. On the fast paths out is left holding the parsed time;
     * the fallbacks parse without out. Null gives -1.
     */
    public static long parseDateInto(String str, Calendar out) {
        if (str==null) return -1;
        int len = str.length();
        try {
            // 19 characters with '-' at 4 and 7, a space at 10 and ':' at 13 and 16 is the
            // "yyyy-MM-dd HH:mm:ss" shape, so digits can be read by position.
            if (len == 19) {
                if (str.charAt(4) == '-' && str.charAt(7) == '-' && str.charAt(10) == ' ' && str.charAt(13) == ':' && str.charAt(16) == ':') {
                    // The month is one less than its text because Calendar months start at 0, e.g.
                    // "03" becomes 2.
                    out.set(Integer.parseInt(str.substring(0, 4)),
                            Integer.parseInt(str.substring(5, 7)) - 1,
                            Integer.parseInt(str.substring(8, 10)),
                            Integer.parseInt(str.substring(11, 13)),
                            Integer.parseInt(str.substring(14, 16)),
                            Integer.parseInt(str.substring(17, 19)));
                    // The six-value set leaves out's milliseconds as they were, so field 14 is
                    // zeroed to keep results on whole seconds.
                    out.set(14, 0);
                    return out.getTimeInMillis();
                }
                // Right length but wrong separators: the formatter decides, giving -1 if it also
                // rejects the text.
                return parseTime(str, getDateTimeFormat());
            } else if (len == 10) {
                if (str.charAt(4) == '-' && str.charAt(7) == '-') {
                    out.set(Integer.parseInt(str.substring(0, 4)),
                            Integer.parseInt(str.substring(5, 7)) - 1,
                            Integer.parseInt(str.substring(8, 10)),
                            0, 0, 0);
                    out.set(14, 0);
                    return out.getTimeInMillis();
                }
                return parseTime(str, getDateFormat());
            }
            // Any other length is tried with the date-time formatter.
            return parseDefaultTime(str);
        } catch (Exception ignore) {
            if (len == 19) return parseTime(str, getDateTimeFormat());
            if (len == 10) return parseTime(str, getDateFormat());
            return parseDefaultTime(str);
        }
    }
    /**
     * Returns the local midnight that starts the intervalDays-long block, counted from
     * startMillis's day, that contains today; intervalDays below 1 counts as 1. Example with
     * interval 3: today 7 days after the start gives q = 2 and start + 6 days; today 2 days before
     * the start gives q = -1 and start - 3 days.
     */
    public static long nextIntervalStart(long startMillis, Date today, int intervalDays) {
        long dayMillis = 86400000L;
        long deltaMillis = Math.max(1, intervalDays) * dayMillis;
        long startMidnight = startOfDayMillis(startMillis);
        long todayMidnight = startOfDayMillis(today.getTime());
        // Rounding the midnight difference absorbs 23- or 25-hour days around daylight-saving
        // changes.
        long deltaDays = Math.round((todayMidnight - startMidnight) / (double) dayMillis);
        long interval = Math.max(1, intervalDays);
        long q = deltaDays / interval;
        // floor division: round down when the signs differ
        if (deltaDays - interval * q != 0) {
            // r's sign bit is set only when deltaDays and interval have different signs, making r
            // >> 63 | 1 equal -1; otherwise it is 1.
            long r = deltaDays ^ interval;
            if ((r >> 63 | 1L) < 0L) {
                q--;
            }
        }
        // Half a day is added before snapping back to midnight, so an hour gained or lost to
        // daylight saving across the span cannot push the sum onto the previous or next day.
        return startOfDayMillis(startMidnight + q * deltaMillis + dayMillis / 2);
    }
    /**
     * Local midnight of the day of millis: hour and minute are zeroed here, and second (13) and
     * millisecond (14) are passed as 0 to CalendarUtils.setFieldsAndGetMillis.
     */
    public static long startOfDay(long millis) {
        Calendar localCalendar = newCalendar();
        localCalendar.setTimeInMillis(millis);
        localCalendar.set(11, 0);
        localCalendar.set(12, 0);
        return CalendarUtils.setFieldsAndGetMillis(localCalendar, 13, 0, 14, 0);
    }
    /**
     * Same as startOfDay, taking a Date.
     */
    public static long startOfDayOf(Date date) {
        Calendar calendar = newCalendar();
        calendar.setTime(date);
        calendar.set(11, 0);
        calendar.set(12, 0);
        return CalendarUtils.setFieldsAndGetMillis(calendar, 13, 0, 14, 0);
    }
    /**
     * DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; subtracting 1 and looking up the table
     * turns Sunday into 7 and Monday to Saturday into 1 to 6. Example: Wednesday is 4, index 3,
     * result 3.
     */
    public static int getWeekdayIndex(Calendar calendar) {
        List<Integer> mapping = Arrays.asList(new Integer[]{7, 1, 2, 3, 4, 5, 6});
        int idx = calendar.get(7) - 1;
        return (Integer) mapping.get(idx >= 0 ? idx : 0);
    }
    /**
     * New Calendar in the default zone and locale. The week start is
     * HabitsApplication.dataVersion, used as a DAY_OF_WEEK value, and minimal days 1 makes week
     * one the week that contains the first day of the year.
     */
    public static Calendar newCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setFirstDayOfWeek(HabitsApplication.dataVersion);
        calendar.setMinimalDaysInFirstWeek(1);
        return calendar;
    }
    /**
     * Returns this thread's formatter, creating it on the thread's first call; later calls on the
     * same thread get the same instance, so callers must not change its pattern or zone.
     */
    public static SimpleDateFormat getDateTimeFormat() {
        ThreadLocal holder = dateFormatCache;
        SimpleDateFormat formatter = (SimpleDateFormat) holder.get();
        if (formatter == null) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            holder.set(formatter);
        }
        return formatter;
    }
    /**
     * Finds the next period start after the time in frequency, which is used as epoch millis.
     * freqType 1 adds a day, 2 moves to the next Sunday, 3 adds intervalUnits days, 5 goes to the
     * first of the next month and 6 to local midnight on the first of the next year; each then
     * moves forward to a weekday listed in s through nextAllowedDay. Any other freqType returns
     * frequency unchanged and skips that check.
     */
    public static long nextUnitStart(int freqType, int intervalUnits, long frequency, String s) {
        long nextStart;
        int daysToAdd;
        switch (freqType) {
            case 1:
                nextStart = nextAllowedDay(s, frequency + 86400000L);
                break;
            case 2:
                Log.i("lucatime", "getNextUnitStartTime  2  curStartTime:" + frequency);
                Calendar calendar1 = newCalendar();
                calendar1.setTimeInMillis(frequency);
                int dayOfWeek = calendar1.get(7);
                Log.i("lucatime", "getNextUnitStartTime  2  dayOfWeek:" + dayOfWeek);

                // days until the start of the next week (1 = Monday ... 7 = Sunday)
                switch (dayOfWeek - 1 == 0 ? 7 : dayOfWeek - 1) {
                    // Example: a Monday maps to 1 and gets 6 days, landing on the Sunday after; a
                    // Sunday maps to 7 and gets 7 days, so the result is always strictly later.
                    // The clock time is kept.
                    case 1:
                        daysToAdd = 6;
                        break;
                    case 2:
                        daysToAdd = 5;
                        break;
                    case 3:
                        daysToAdd = 4;
                        break;
                    case 4:
                        daysToAdd = 3;
                        break;
                    case 5:
                        daysToAdd = 2;
                        break;
                    case 6:
                        daysToAdd = 1;
                        break;
                    case 7:
                        daysToAdd = 7;
                        break;
                    default:
                        daysToAdd = 0;
                        break;
                }
                nextStart = nextAllowedDay(s, daysToAdd * 86400000L + frequency);
                break;
            case 3:
                // intervalUnits is widened to long before the multiply so large counts cannot
                // overflow int millis.
                nextStart = nextAllowedDay(s, ((long) intervalUnits) * 86400000 + frequency);
                break;
            case 5:
                Calendar calendar = newCalendar();
                calendar.setTimeInMillis(frequency);
                // Day 1 is set before the month is added, so a start on the 31st is not clamped to
                // a shorter month's last day; frequency's clock time is kept.
                calendar.set(5, 1);
                calendar.add(2, 1);
                return nextAllowedDay(s, calendar.getTimeInMillis());
            case 6:
                Calendar calendar2 = newCalendar();
                calendar2.setTimeInMillis(frequency);
                // The year is advanced first; month, day, hour and millisecond are then reset
                // here, and minute (12) and second (13) go through
                // CalendarUtils.setFieldsAndGetMillis.
                calendar2.add(1, 1);
                calendar2.set(2, 0);
                calendar2.set(5, 1);
                calendar2.set(11, 0);
                calendar2.set(14, 0);
                return nextAllowedDay(s, CalendarUtils.setFieldsAndGetMillis(calendar2, 12, 0, 13, 0));
            default:
                nextStart = frequency;
        }
        return nextStart;
    }
    public static String nowString() {
        return format2(System.currentTimeMillis(), getDateTimeFormat());
    }
    /**
     * Counts calendar days from the start's day to the end's day, negative when the end is
     * earlier. Rounding the midnight difference absorbs daylight-saving days: a 23-hour day gives
     * 82,800,000 / 86,400,000 = 0.96, which rounds to 1.
     */
    public static int daysBetween( long startTimeMillis, long endTimeMillis) {
        long diff = startOfDayMillis(Long.valueOf(endTimeMillis)).longValue() - startOfDayMillis(Long.valueOf(startTimeMillis)).longValue();
        // A day count outside the int range makes parseInt throw NumberFormatException.
        return Integer.parseInt(String.valueOf(Math.round(diff / 86400000.0)));
    }
    public static SimpleDateFormat getDateFormat() {
        // Unlike getDateTimeFormat, this builds a new formatter on every call, so each caller owns
        // its instance.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /**
     * Returns l if its weekday (Monday = 1 to Sunday = 7) appears as a digit in s. Otherwise it
     * returns l plus the days to the first of the next six weekdays that does, or l itself when
     * none does. Matching is a substring test, so the digits may come in any order or with
     * separators. Example: l on a Friday (5) with s = "13" checks 6, 7, then 1, and returns l +
     * 259,200,000 (3 days).
     */
    public static long nextAllowedDay(String s, long l) {
        Calendar calendar = newCalendar();
        calendar.setTimeInMillis(l);
        int index = calendar.get(7) - 1;
        int weekday;
        if (index == 0) {
            weekday = 7;
        } else {
            weekday = index;
        }
        if (!s.contains("" + weekday)) {
            if (s.contains("" + ((weekday % 7) + 1))) {
                // (weekday % 7) + 1 is the next weekday number, wrapping Sunday 7 to Monday 1;
                // each later check steps one day further and adds another fixed 24-hour block.
                return l + 86400000;
            }
            if (s.contains("" + (((weekday + 1) % 7) + 1))) {
                return l + 172800000;
            }
            if (s.contains("" + (((weekday + 2) % 7) + 1))) {
                return l + 259200000;
            }
            if (s.contains("" + (((weekday + 3) % 7) + 1))) {
                return l + 345600000;
            }
            if (s.contains("" + (((weekday + 4) % 7) + 1))) {
                return l + 432000000;
            }
            if (s.contains("" + (((weekday + 5) % 7) + 1))) {
                return l + 518400000;
            }
        }
        return l;
    }

    /**
     * Local 00:00:00.000 of the instant's day, as a Long.
     */
    public static Long startOfDayMillis(Long date) {
        Calendar localCalendar = newCalendar();
        localCalendar.setTimeInMillis(date.longValue());
        localCalendar.set(11, 0);
        localCalendar.set(12, 0);
        localCalendar.set(13, 0);
        localCalendar.set(14, 0);
        return Long.valueOf(localCalendar.getTimeInMillis());
    }
    /**
     * Last millisecond (23:59:59.999) of the instant's local day, so the span from
     * startOfDayMillis to this value covers the whole day, both ends included.
     */
    public static Long endOfDayMillis(Long date) {
        Calendar localCalendar = newCalendar();
        localCalendar.setTimeInMillis(date.longValue());
        localCalendar.set(11, 23);
        localCalendar.set(12, 59);
        localCalendar.set(13, 59);
        localCalendar.set(14, 999);
        return Long.valueOf(localCalendar.getTimeInMillis());
    }
    public static long todayStart() {
        long now = System.currentTimeMillis();
        return startOfDay(now);
    }
    /**
     * Weekday (Monday = 1 to Sunday = 7) of the first day of year, using the same table as
     * getWeekdayIndex. Example: if that day is a Sunday, DAY_OF_WEEK 1 gives index 0 and the
     * result 7.
     */
    public static int firstWeekdayOfYear(int year) {
        List<Integer> mapping = Arrays.asList(new Integer[]{7, 1, 2, 3, 4, 5, 6});
        Calendar calendar = newCalendar();
        calendar.setMinimalDaysInFirstWeek(1);
        calendar.set(1, year);
        calendar.set(2, 0);
        calendar.set(5, 1);
        calendar.set(11, 0);
        calendar.set(12, 0);
        calendar.set(13, 0);
        calendar.set(14, 0);
        int idx = calendar.get(7) - 1;
        return (Integer) mapping.get(idx >= 0 ? idx : 0);
    }
    /**
     * Local midnight of the first day of date's week. newCalendar makes weeks start on
     * HabitsApplication.dataVersion, so setting DAY_OF_WEEK to that same value moves within the
     * week to its first day.
     */
    public static long firstDayOfWeek(Date date) {
        Calendar calendar = newCalendar();
        calendar.setTime(date);
        calendar.set(7, HabitsApplication.dataVersion);
        calendar.set(11, 0);
        calendar.set(12, 0);
        return CalendarUtils.setFieldsAndGetMillis(calendar, 13, 0, 14, 0);
    }

    /**
     * True from 18:00 through 05:59 by the device clock; the "HH" pattern gives hours 0 to 23.
     */
    public static boolean isNightTime() {
        Date strLongDate = new Date();
        SimpleDateFormat formator = new SimpleDateFormat("HH");
        int hour = Integer.parseInt(formator.format(strLongDate));
        if (hour >= 0 && hour < 6) {
            return true;
        }
        return hour >= 18 && hour <= 24;
    }
    /**
     * Compares year, month and day of month in the local zone, so any two clock times on the same
     * local date match.
     */
    public static boolean isSameDay(Date date1, Date date2) {
        Calendar cal1 = newCalendar();
        cal1.setMinimalDaysInFirstWeek(1);
        Calendar cal2 = newCalendar();
        cal2.setMinimalDaysInFirstWeek(1);
        cal1.setTime(date1);
        cal2.setTime(date2);
        return cal1.get(1) == cal2.get(1) && cal1.get(2) == cal2.get(2) && cal1.get(5) == cal2.get(5);
    }
    /**
     * True only when the instants are less than 24 hours apart and toEpochDay puts them on the
     * same local day.
     */
    public static boolean isWithinOneDay(long time1, long time2) {
        long diff = time1 - time2;
        if (diff < 86400000 && diff > -86400000) {
            return toEpochDay(time1) == toEpochDay(time2);
        }
        return false;
    }
    public static String formatDateTime(long millis) {
        return format2(millis, getDateTimeFormat());
    }
    public static String format2(long time, SimpleDateFormat formatter) {
        // -1, the parse-failure value in this class, formats as the text "-1" instead of an
        // instant just before the epoch.
        if (time == -1) return "-1";
        return formatter.format(new Date(time));
    }
    /** Same as format2, under the name other callers use. */
    public static String formatTime(long time, SimpleDateFormat formatter) {
        return format2(time, formatter);
    }
    /**
     * Splits a duration into zero-padded hour, minute and second strings and drops leftover
     * milliseconds; hours are not capped at 24 and may run past two digits. Example: 3,723,000 ms
     * gives 1 h with 123,000 ms left, then 2 min with 3,000 ms left, then 3 s, so "01", "02",
     * "03".
     */
    public static String[] splitDuration(long durationMillis) {
        String[] parts = new String[3];
        long hours = durationMillis / 3600000;
        long remainder = durationMillis - hours * 3600000;
        long minutes = remainder / 60000;
        remainder -= minutes * 60000;
        long seconds = remainder / 1000;
        if (hours < 10) {
            parts[0] = "0" + hours;
        } else {
            parts[0] = "" + hours;
        }
        if (minutes < 10) {
            parts[1] = "0" + minutes;
        } else {
            parts[1] = "" + minutes;
        }
        if (seconds < 10) {
            parts[2] = "0" + seconds;
        } else {
            parts[2] = "" + seconds;
        }
        return parts;
    }
    public static String formatDuration(long durationMillis) {
        String[] time = splitDuration(durationMillis);
        return time[0] + ":" + time[1] + ":" + time[2];
    }
    public static Date parseDate(String timeDate) {
        // Date for "yyyy-MM-dd HH:mm:ss" text, or null when it does not parse.
        DateFormat formatter = getDateTimeFormat();
        try {
            return formatter.parse(timeDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    // The same helpers under the names the habit editor calls them by.
    public static Calendar getCalendar() {
        return newCalendar();
    }

    public static String getNowString() {
        return nowString();
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    public static int getDaysBetween(long startTimeMillis, long endTimeMillis) {
        return daysBetween(startTimeMillis, endTimeMillis);
    }

    /** "yyyy-MM-dd HH:mm:ss" text as millis; -1 when it does not parse. */
    public static long parseDateTime(String timeDate) {
        return parseDefaultTime(timeDate);
    }

    /** The first day from l on whose weekday is listed in whenShowInWeek (see nextAllowedDay). */
    public static long getNextShowTime(String whenShowInWeek, long l) {
        return nextAllowedDay(whenShowInWeek, l);
    }

    /** "yyyy-MM-dd", for the background delay check (one thread at a time). */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    /** The calendar the background delay check parses record times into. */
    public static final Calendar sharedCalendar = Calendar.getInstance();

    /** The time in text ("yyyy-MM-dd[ HH:mm:ss]") in millis, or -1 when it does not parse. */
    public static long parseRecordTimeOrNegative(String text, Calendar out) {
        return parseDateInto(text, out);
    }

    /** The date-only format of habit begin and end dates. */
    public static SimpleDateFormat defaultDatePattern() {
        return getDateFormat();
    }

    public static long todayStartMillis() {
        return todayStart();
    }

    /** Days from the day of timestamp to the day of date: positive when date lies ahead. */
    public static int getDaysBetweenTimestampAndDate(long timestamp, Date date) {
        return daysBetween(timestamp, date.getTime());
    }

    /** The text read with format, or null when it does not match. */
    public static Date parseDate(String timeDate, DateFormat format) {
        try {
            return format.parse(timeDate);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The same as formatDuration ("HH:mm:ss"), under the name the timer ring calls. */
    public static String millis2hmsFormate(long durationMillis) {
        return formatDuration(durationMillis);
    }

    /** The text read with format in millis; throws ParseException when it does not match. */
    public static long parseToMillis(String timeDate, SimpleDateFormat format) throws ParseException {
        return format.parse(timeDate).getTime();
    }

    /** The date-only format ("yyyy-MM-dd"), under the name the widget screens call. */
    public static SimpleDateFormat defaultFormat() {
        return getDateFormat();
    }

    public static boolean isSameDay(long time1, long time2) {
        return isSameDay(new Date(time1), new Date(time2));
    }

    public static int yearOf(long millis) {
        Calendar calendar = newCalendar();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR);
    }

    /** The month of millis, 1 (January) to 12. */
    public static int monthOf(long millis) {
        Calendar calendar = newCalendar();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.MONTH) + 1;
    }

    /** The date-time format of the records, under the name the wish backfill calls. */
    public static SimpleDateFormat getDateTimePattern() {
        return getDateTimeFormat();
    }
}
