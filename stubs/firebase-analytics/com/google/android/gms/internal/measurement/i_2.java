package com.google.android.gms.internal.measurement;

/** Stand-in for the measurement library's script function value (short name i_2): a value that can be called. */
public abstract class i_2 implements o_2, n {
    @Override
    public Double d() {
        return Double.NaN;
    }

    @Override
    public String e() {
        return "function";
    }

    @Override
    public Boolean f() {
        return true;
    }
}
