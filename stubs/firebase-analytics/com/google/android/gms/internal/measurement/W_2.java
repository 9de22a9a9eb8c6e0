package com.google.android.gms.internal.measurement;

import android.os.Bundle;

/** Stand-in for Firebase Analytics' log-event task (short name W_2): the event is dropped. */
public final class W_2 implements Runnable {
    public W_2(d0_2 client, String origin, String name, Bundle params, boolean fromApp) {
    }

    @Override
    public void run() {
    }
}
