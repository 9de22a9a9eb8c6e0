package X2;

import G.A_2;

import android.content.Context;

/**
 * Stand-in for the Firebase Analytics measurement (short name X2.e0_2; the library is not served by
 * the registry): c its context, t its logger, w its bundle store, s() its session. Nothing is
 * measured or sent.
 */
public final class e0_2 {
    public final Context c;
    public final K_2 t = new K_2();
    public final h1_2 w = new h1_2(this);
    private final P0_2 session = new P0_2(this);

    public e0_2(Context context) {
        c = context;
    }

    public P0_2 s() {
        return session;
    }

    /** Checks that the logger is there. */
    public static void k(K_2 logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    /** Checks that the part is there. */
    public static void i(A_2 part) {
        if (part == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
