package androidx.databinding;

import android.util.Log;

/**
 * String helpers under one short name: a = text followed by a number, d = append a separator and
 * a text to a builder and log it under a tag.
 */
public final class g_2 {
    private g_2() {
    }

    public static String a(int number, String prefix) {
        return prefix + number;
    }

    public static void d(StringBuilder builder, char separator, String text, String tag) {
        builder.append(separator);
        builder.append(text);
        Log.d(tag, builder.toString());
    }
}
