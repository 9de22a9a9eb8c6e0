package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement library's flag holder (short name h1_2): a named flag with its
 * default value and type (0 long, 1 boolean, 3 string); no server overrides, so it reads its default.
 */
public final class h1_2 {
    public final Object factory;
    public final String name;
    public final Object defaultValue;
    public final int type;

    public h1_2(Object factory, String name, Object defaultValue, int type) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
        this.type = type;
    }

    public Object get() {
        return defaultValue;
    }
}
