package X2;

import G.A_2;

/**
 * Stand-in for the Firebase Analytics session with the measurement service (short name X2.P0_2):
 * no service is bound (p stays null) and tasks handed to K are dropped.
 */
public final class P0_2 extends A_2 {
    public final B_2 p = null;

    public P0_2(Object measurement) {
        super(measurement);
    }

    /** Checks the calling thread. */
    public void y() {
    }

    /** Checks that the session was set up. */
    public void z() {
    }

    public j1_2 H(boolean forBundle) {
        return new j1_2();
    }

    public void K(Runnable task) {
    }

    /** Marks the service as just used. */
    public void J() {
    }
}
