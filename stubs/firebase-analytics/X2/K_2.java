package X2;

import android.util.Log;

/** Stand-in for the Firebase Analytics logger (short name X2.K_2): r errors, u warnings, z verbose, to logcat. */
public final class K_2 {
    public final Level r = new Level(Log.ERROR);
    public final Level u = new Level(Log.WARN);
    public final Level z = new Level(Log.VERBOSE);

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public void b(String message) {
            Log.println(priority, "FA", message);
        }

        public void c(Object detail, String message) {
            Log.println(priority, "FA", message + ": " + detail);
        }

        public void d(String message, Object first, Object second) {
            Log.println(priority, "FA", message + ": " + first + ", " + second);
        }
    }
}
