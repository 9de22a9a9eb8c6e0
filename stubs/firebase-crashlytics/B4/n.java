package B4;

import x4.c_2;

/** Stand-in for Crashlytics' "log a non-fatal exception" job (short name B4.n): holds what it was given. */
public final class n {
    public final c_2.Controller controller;
    public final long timestamp;
    public final Throwable error;
    public final Thread thread;

    public n(c_2.Controller controller, long timestamp, Throwable error, Thread thread) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.error = error;
        this.thread = thread;
    }
}
