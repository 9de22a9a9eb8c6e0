package app.util;

import app.adapter.CalendarUtils;

/** String building helpers under the name the library-version class calls them by. */
public final class HashUtils {
    private HashUtils() {
    }

    /** The builder's text with the version and then the closing text added. */
    public static String closeVersion(StringBuilder sb, Object version, String suffix) {
        return CalendarUtils.appendAndToString(sb, version, suffix);
    }
}
