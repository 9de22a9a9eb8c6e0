package componentsTabIntroKey;

import java.util.ArrayList;

import permissions.WeekBarListener;

/** Hands the outcome of a permission request on to its listener. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Tells listener the denied permissions and whether they are denied for good; with no listener it is dropped. */
    public static void deliver(ArrayList denied, boolean never, WeekBarListener listener) {
        if (listener == null) {
            return;
        }
        listener.onDenied(denied, never);
    }

    /** a followed by b (the message of a failed file copy). */
    public static String concat(String a, String b) {
        return a + b;
    }
}
