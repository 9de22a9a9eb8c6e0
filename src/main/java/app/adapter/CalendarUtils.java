package app.adapter;

import java.util.Calendar;

/**
 * Calendar helpers that the date code calls under this name.
 */
public final class CalendarUtils {

    private CalendarUtils() {
    }

    /** Sets two calendar fields and returns the resulting time in millis. */
    public static long setFieldsAndGetMillis(Calendar calendar, int field1, int value1, int field2, int value2) {
        calendar.set(field1, value1);
        calendar.set(field2, value2);
        return calendar.getTimeInMillis();
    }

    /** Same as setFieldsAndGetMillis: clears the two given fields to the values and returns the millis. */
    public static long toMillisWithClearedTime(Calendar calendar, int field1, int value1, int field2, int value2) {
        return setFieldsAndGetMillis(calendar, field1, value1, field2, value2);
    }

    /** a followed by b. */
    public static String concat(String a, String b) {
        return a + b;
    }

    /** A StringBuilder that starts with the text. */
    public static StringBuilder newStringBuilder(String start) {
        return new StringBuilder(start);
    }

    /** A StringBuilder that starts with the text. */
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Joins the parts into one string. */
    public static String joinStrings(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    /** The text followed by the value, e.g. "type=" and 3 give "type=3". */
    public static String joinValue(int value, String text) {
        return text + value;
    }

    /** Logs the parts joined at debug level; the last part is the tag. */
    public static void logJoined(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length - 1; i++) {
            sb.append(parts[i]);
        }
        android.util.Log.d(parts[parts.length - 1], sb.toString());
    }

    /** Logs the text followed by the count at debug level under the tag. */
    public static void logWithTag(int count, String text, String tag) {
        android.util.Log.d(tag, text + count);
    }

    /** Logs the parts joined at info level; the last part is the tag. */
    public static void logInfo(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length - 1; i++) {
            sb.append(parts[i]);
        }
        android.util.Log.i(parts[parts.length - 1], sb.toString());
    }

    /** Logs the thread name and the message at debug level under tag. */
    public static void logJoinedPair(String threadName, String message, String tag) {
        android.util.Log.d(tag, threadName + message);
    }

    /** Logs the thread name followed by the message at info level under the tag. */
    public static void logThreadMessage(String threadName, String message, String tag) {
        android.util.Log.i(tag, threadName + message);
    }

    /** The prefix followed by the number, e.g. 5 and "negative size: " give "negative size: 5". */
    public static String j(int value, String prefix) {
        return concat(value, prefix);
    }

    /** Logs the parts joined, under the last part as tag (the same as logJoined). */
    public static void logParts(String... parts) {
        logJoined(parts);
    }

    public static void log(String... parts) {
        logJoined(parts);
    }

    /** Logs the thread name followed by the message at info level under the tag. */
    public static void logTwoParts(String threadName, String message, String tag) {
        logThreadMessage(threadName, message, tag);
    }

    /** The prefix followed by the index, e.g. 2 and "f" give "f2" (a pager's fragment key). */
    public static String concat(int index, String prefix) {
        return prefix + index;
    }

    /** A per-widget preference key: the prefix followed by the id, e.g. "message_" and 7 give "message_7". */
    public static String buildKey(int id, String prefix) {
        return joinValue(id, prefix);
    }

    /** The same as setFieldsAndGetMillis, under the name other callers use. */
    public static long setAndGetTimeInMillis(Calendar calendar, int field1, int value1, int field2, int value2) {
        return setFieldsAndGetMillis(calendar, field1, value1, field2, value2);
    }

    /** A record count as plain digits, e.g. 3 gives "3". */
    public static String formatCount(int count) {
        return String.valueOf(count);
    }

    /** A range of two values as text, "from-to"; equal ends give the one value, e.g. ("2", "2") gives "2". */
    public static String joinRange(String from, String to) {
        return from.equals(to) ? from : from + "-" + to;
    }

    /** The builder's text with value and then suffix added, e.g. "TimeInfo(sec=" + 5 + ")". */
    public static String appendAndToString(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    /** Same as appendAndToString. */
    public static String appendAndClose(StringBuilder sb, Object value, String suffix) {
        return appendAndToString(sb, value, suffix);
    }

    /** (end - start) * fraction + base: with base = start, the value fraction of the way from start to end. */
    public static float interpolate(float end, float start, float fraction, float base) {
        return (end - start) * fraction + base;
    }

    /** a, b and c joined (a path from a folder, a separator and a name). */
    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
