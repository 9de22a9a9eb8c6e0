package b.q;

import androidx.lifecycle.Observer;

/** Lifecycle's Observer under its short name: a = onChanged. */
public interface p extends Observer<Object> {
    void a(Object o);

    @Override
    default void onChanged(Object o) {
        a(o);
    }
}
