package com.google.android.gms.internal.measurement;

/** Stand-in for Firebase Analytics' result callback of a measurement call (short name J_2). */
public interface J_2 {
}
