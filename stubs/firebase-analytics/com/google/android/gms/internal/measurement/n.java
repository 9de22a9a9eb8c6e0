package com.google.android.gms.internal.measurement;

import java.util.List;

/** Stand-in for the measurement library's script callable (short name n): b runs it in a scope with the given values. */
public interface n {
    o_2 b(Object scope, List<?> args);
}
