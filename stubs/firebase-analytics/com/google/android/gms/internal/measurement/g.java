package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement library's script control signal (short name g): what a statement
 * that breaks, continues or returns gives in place of a value.
 */
public final class g implements o_2 {
    @Override
    public Double d() {
        return Double.NaN;
    }

    @Override
    public String e() {
        return "";
    }

    @Override
    public Boolean f() {
        return false;
    }
}
