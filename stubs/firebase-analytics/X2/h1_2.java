package X2;

import G.A_2;

import com.google.android.gms.internal.measurement.J_2;

/** Stand-in for the Firebase Analytics bundle store (short name X2.h1_2): answers are dropped. */
public final class h1_2 extends A_2 {
    public h1_2(Object measurement) {
        super(measurement);
    }

    public void S(J_2 callback, byte[] bundle) {
    }
}
