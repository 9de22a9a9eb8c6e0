package common;

/**
 * Helpers that the older help screen calls.
 */
public final class AppUtils {
    private AppUtils() {
    }

    /** The application context must be set before a screen reads it. */
    public static void checkContext(Object context) {
        if (context == null) {
            throw new IllegalStateException("application context not set");
        }
    }
}
