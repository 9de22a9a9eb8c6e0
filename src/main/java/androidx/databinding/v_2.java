package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * Data binding's weak listener (the library keeps its own package-private) under its short name:
 * holds the binding weakly, b = the binding's local field id, c = the observable listened to,
 * a = unregister (stop listening to c; true when it was listening).
 */
public class v_2 extends WeakReference<t_2> {
    private final o_2 observable;
    public final int b;
    public Observable c;

    public v_2(t_2 binding, int localFieldId, o_2 observable, ReferenceQueue<t_2> queue) {
        super(binding, queue);
        this.b = localFieldId;
        this.observable = observable;
    }

    public boolean a() {
        boolean wasListening = false;
        if (c != null) {
            observable.a(c);
            wasListening = true;
        }
        c = null;
        return wasListening;
    }
}
