package androidx.lifecycle;

/** Observer under its short name; a = onChanged. */
public interface a0<T> extends Observer<T> {
    void a(T value);

    @Override
    default void onChanged(T value) {
        a(value);
    }
}
