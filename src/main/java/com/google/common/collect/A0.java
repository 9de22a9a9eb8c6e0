package com.google.common.collect;

/**
 * The argument checks that the files reach under this short name.
 */
public final class A0 {
    private A0() {
    }

    /** The value when it is zero or more; a negative one is refused, naming the argument. */
    public static int k(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
