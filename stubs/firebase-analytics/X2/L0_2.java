package X2;

import com.google.android.gms.internal.measurement.J_2;

import java.util.concurrent.atomic.AtomicReference;

/** Stand-in for Firebase Analytics' "get user properties" task (short name X2.L0_2): dropped. */
public final class L0_2 implements Runnable {
    public L0_2(P0_2 session, AtomicReference<?> result, String key, String value, j1_2 settings) {
    }

    public L0_2(P0_2 session, String key, String value, j1_2 settings, J_2 callback) {
    }

    @Override
    public void run() {
    }
}
