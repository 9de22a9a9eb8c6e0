package X2;

import G.A_2;

/** Stand-in for a Firebase Analytics part that holds the measurement (short name X2.y0_2). */
public final class y0_2 extends A_2 {
    public y0_2(Object measurement) {
        super(measurement);
    }
}
