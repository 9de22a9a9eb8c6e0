package com.google.android.gms.internal.measurement;

/** Stand-in for Firebase Analytics' error-report task (short name T_2): dropped. */
public final class T_2 implements Runnable {
    public T_2(d0_2 client, String message, Object detail) {
    }

    @Override
    public void run() {
    }
}
