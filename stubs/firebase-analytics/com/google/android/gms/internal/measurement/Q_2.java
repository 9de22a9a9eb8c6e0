package com.google.android.gms.internal.measurement;

/** Stand-in for Firebase Analytics' bundle / listener task (short name Q_2): dropped. */
public final class Q_2 implements Runnable {
    public Q_2(d0_2 client, Object payload, int kind) {
    }

    @Override
    public void run() {
    }
}
