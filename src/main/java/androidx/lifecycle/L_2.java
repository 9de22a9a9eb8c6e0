package androidx.lifecycle;

/** Observer under its short name; b = onChanged. */
public interface L_2<T> extends Observer<T> {

    void b(T value);

    @Override
    default void onChanged(T value) {
        b(value);
    }
}
