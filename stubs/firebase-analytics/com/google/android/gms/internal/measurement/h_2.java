package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement library's script number (short name h_2): the number [c]. */
public final class h_2 implements o_2 {
    public final Double c;

    public h_2(Double c) {
        this.c = c;
    }

    @Override
    public Double d() {
        return c;
    }

    /** Whole numbers print without a fraction (2, not 2.0). */
    @Override
    public String e() {
        double v = c;
        if (v == Math.rint(v) && !Double.isInfinite(v) && Math.abs(v) < 1e21) {
            return Long.toString((long) v);
        }
        return Double.toString(v);
    }

    /** Zero and NaN are false. */
    @Override
    public Boolean f() {
        return !(c.isNaN() || c == 0.0);
    }
}
