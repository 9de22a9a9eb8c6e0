package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement library's script value (short name o_2; the script engine is not
 * served): a value read as a number (d), as text (e) and as a truth value (f).
 */
public interface o_2 {
    Double d();

    String e();

    Boolean f();
}
