package app.coroutine;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.InitializedLazyImpl;
import kotlin.jvm.functions.Function0;

/**
 * Lazy value whose initializer may run more than once, but only the first
 * stored result is published.
 */
public final class LazyImpl implements LazyValue, Serializable {

    // The field is looked up by its name "m".
    public static final AtomicReferenceFieldUpdater VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LazyImpl.class, Object.class,
            "m");

    /**
     * Cleared only after a value is published, so the object drops its reference to the
     * initializer once it is done.
     */
    public volatile Function0 initializer;

    /**
     * Holds the sentinel until a computed value is stored, and is then never changed again.
     */
    public volatile Object m = UninitializedValue.INSTANCE;

    /**
     * Java serialization calls this method, which forces initialization and writes a simple
     * initialized holder in place of this object.
     */
    private final Object writeReplace() {
        return new InitializedLazyImpl<>(getValue());
    }

    @Override
    public final Object getValue() {
        Object current = this.m;
        Object uninitialized = UninitializedValue.INSTANCE;
        if (current != uninitialized) {
            return current;
        }
        Function0 init = this.initializer;
        if (init != null) {
            // Several threads can reach this at once, and each of them runs the initializer.
            Object computed = init.invoke();

            AtomicReferenceFieldUpdater updater = LazyImpl.VALUE_UPDATER;
            do {
                // The compare-and-set succeeds only for the first thread; a thread that loses
                // leaves the loop once it sees another stored value and returns that value below.
                if (updater.compareAndSet(this, uninitialized, computed)) {
                    // Set to null after the compare-and-set, so a thread that reads a null
                    // initializer finds the value already stored in m.
                    this.initializer = null;
                    return computed;
                }

            } while (updater.get(this) == uninitialized);
        }
        return this.m;
    }

    @Override
    public final String toString() {
        // Reads the field directly, so toString never triggers initialization.
        return this.m != UninitializedValue.INSTANCE ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }
}
