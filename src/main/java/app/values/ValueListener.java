package app.values;

/** Builds a value on demand. */
public interface ValueListener {
    Object build();
}
