package com.google.android.gms.measurement.internal;

/** Stand-in for Firebase Analytics' consent types (not served by the registry). */
public enum zzah {
    ANALYTICS_STORAGE
}
