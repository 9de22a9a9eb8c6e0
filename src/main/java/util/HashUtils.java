package util;

/** String helpers that the app's binding mapper calls under this name. */
public final class HashUtils {
    private HashUtils() {
    }

    /** The message followed by the value, as string concatenation reads it ("null" for null). */
    public static String concatMessage(Object value, String message) {
        return message + value;
    }
}
