package androidx.databinding;

import androidx.lifecycle.LifecycleOwner;

/**
 * Data binding's observable reference (the library keeps its own package-private) under its short
 * name: the side of a weak listener that adds itself to and removes itself from one observable.
 * a = removeListener, b = setLifecycleOwner, c = addListener.
 */
public interface o_2 {
    void a(Observable observable);

    void b(LifecycleOwner owner);

    void c(Observable observable);
}
