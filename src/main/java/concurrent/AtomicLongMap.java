package concurrent;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.LongBinaryOperator;
import java.util.function.LongUnaryOperator;

/**
 * The steps of a map of long counters (key to Long) that the function objects in
 * com.google.common.util.concurrent hand their values to: an absent value counts as 0.
 */
public final class AtomicLongMap {
    private AtomicLongMap() {
    }

    /** True for a counter at zero, which may be removed. */
    public static boolean d(Long value) {
        return value == 0L;
    }

    /** The old value combined with the operand: operator(old, operand). */
    public static long c(LongBinaryOperator operator, long operand, long oldValue) {
        return operator.applyAsLong(oldValue, operand);
    }

    /** Same combination as {@link #c}, for the form that answers the old value. */
    public static long g(LongBinaryOperator operator, long operand, long oldValue) {
        return operator.applyAsLong(oldValue, operand);
    }

    /** The new value from the remapper; the old value (0 when absent) is kept in the holder. */
    public static Long b(AtomicLong holder, LongUnaryOperator remapper, Object key, Long value) {
        long oldValue = value == null ? 0L : value;
        holder.set(oldValue);
        return remapper.applyAsLong(oldValue);
    }

    /** The new value from the remapper, an absent value counting as 0. */
    public static Long f(LongUnaryOperator remapper, Object key, Long value) {
        return remapper.applyAsLong(value == null ? 0L : value);
    }

    /**
     * Puts the new value where the counter is absent or zero (and raises the flag); a non-zero
     * counter stays.
     */
    public static Long h(AtomicBoolean flag, long newValue, Object key, Long value) {
        if (value == null || value == 0L) {
            flag.set(true);
            return newValue;
        }
        return value;
    }
}
