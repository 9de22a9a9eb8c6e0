package com.google.android.gms.internal.measurement;

/** Stand-in for Firebase Analytics' wrapper of an app's event listener (short name Z_2). */
public final class Z_2 {
    public final Object listener;

    public Z_2(Object listener) {
        this.listener = listener;
    }
}
