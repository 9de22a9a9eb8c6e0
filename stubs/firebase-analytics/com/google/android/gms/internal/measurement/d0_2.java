package com.google.android.gms.internal.measurement;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Firebase Analytics measurement client (short name d0_2): tasks handed to b are
 * taken and dropped, queries answer empty, and no measurement service is bound (h stays null).
 */
public final class d0_2 {
    /** The measurement service a listener would be registered with; never bound here. */
    public interface MeasurementService {
        void registerOnMeasurementEventListener(Object listener) throws RemoteException;
    }

    public final String a = "FA";
    /** Clock of the fallback id in generateId. */
    public final Object b = new Object();
    /** Registered event listeners, each paired with its wrapper. */
    public final List<Object> e = new ArrayList<>();
    public long f;
    public final MeasurementService h = null;

    public void b(Runnable task) {
        // taken and dropped: nothing is measured on this machine
    }

    public int c(String origin) {
        return 0;
    }

    public List<Object> e(String origin, String prefix) {
        return Collections.emptyList();
    }

    public Map<String, Object> f(String origin, String prefix, boolean internal) {
        return Collections.emptyMap();
    }
}
