package com.google.common.reflect;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The app's table of type variables (short name f_2; not a Guava class): each key maps to the type it stands for. */
public final class f_2 {
    final Map<g, Type> map;

    public f_2() {
        this(Collections.<g, Type>emptyMap());
    }

    public f_2(Map<g, ? extends Type> map) {
        this.map = new HashMap<>(map);
    }
}
