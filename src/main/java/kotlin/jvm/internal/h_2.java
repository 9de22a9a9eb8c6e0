package kotlin.jvm.internal;

/**
 * Static string helper under the short name the app calls: l(value, prefix) = prefix + value
 * (a month or day number padded with "0", a lunar month with its leap mark in front).
 */
public final class h_2 {
    private h_2() {
    }

    public static String l(String value, String prefix) {
        return prefix + value;
    }
}
