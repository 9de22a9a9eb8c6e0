/*
 * Shared UTC time zone plus a helper that left-pads integers with zeros while building formatted
 * time text.
 */
package util;

import java.util.TimeZone;

public abstract class TimeFormat {

    public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    /**
     * Example: value 7, width 3 appends "007"; a value wider than width is appended whole, without
     * truncation.
     */
    public static void appendZeroPadded(StringBuilder sb, int value, int width) {
        String s = Integer.toString(value);
        for (int pad = width - s.length(); pad > 0; pad--) {
            sb.append('0');
        }
        sb.append(s);
    }
}
