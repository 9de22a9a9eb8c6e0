package com.google.common.reflect;

import java.lang.reflect.TypeVariable;

/**
 * Whether this runtime's own type variables equal only their own kind (short name K_2; not a Guava
 * class): a is true when a native variable is not equal to a made one of the same declaration and
 * name, so such variables must be kept rather than rebuilt.
 */
public final class K_2 {
    public static final boolean a;

    static {
        TypeVariable<?> nativeVariable = Probe.class.getTypeParameters()[0];
        a = !nativeVariable.equals(P_2.e(Probe.class, "X", new java.lang.reflect.Type[0]));
    }

    private K_2() {
    }

    private static final class Probe<X> {
    }
}
