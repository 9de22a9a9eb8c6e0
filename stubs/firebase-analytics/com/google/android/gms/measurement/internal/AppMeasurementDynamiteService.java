package com.google.android.gms.measurement.internal;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import X2.e0_2;

/**
 * Stand-in for Firebase Analytics' measurement service (not served by the registry): c is the
 * measurement it would run; nothing binds to it and nothing is measured.
 */
public class AppMeasurementDynamiteService extends Service {
    public final e0_2 c = new e0_2(this);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
