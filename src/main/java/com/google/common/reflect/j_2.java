package com.google.common.reflect;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * Resolves types against a table of type variables (short name j_2): every variable of the table
 * is replaced by its type, also inside parameterized, array and wildcard types (Guava's
 * TypeResolver does the work).
 */
public final class j_2 {
    private final TypeResolver resolver;

    public j_2(f_2 table) {
        TypeResolver resolver = new TypeResolver();
        for (Map.Entry<g, Type> entry : table.map.entrySet()) {
            resolver = resolver.where(entry.getKey().variable, entry.getValue());
        }
        this.resolver = resolver;
    }

    public Type b(Type type) {
        return resolver.resolveType(type);
    }

    public Type[] c(Type[] types) {
        Type[] resolved = new Type[types.length];
        for (int i = 0; i < types.length; i++) {
            resolved[i] = b(types[i]);
        }
        return resolved;
    }
}
