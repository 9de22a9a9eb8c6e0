package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.d0_2;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for Firebase Analytics (not served by the registry): events are taken and dropped.
 * a is the measurement client the code posts its tasks to; b is the executor the code creates
 * for its own analytics tasks.
 */
public final class FirebaseAnalytics {
    private static volatile FirebaseAnalytics instance;

    public final d0_2 a;
    public ExecutorService b;

    private FirebaseAnalytics(d0_2 client) {
        a = client;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            synchronized (FirebaseAnalytics.class) {
                if (instance == null) {
                    instance = new FirebaseAnalytics(new d0_2());
                }
            }
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        a.b(new W_2(a, null, name, params, false));
    }
}
