/*
 * GenericArrayType whose component type is canonicalized in the constructor. It equals any
 * GenericArrayType that TypeHelper.typesEqual matches, hashes by the component type alone, and
 * prints as the component's string with "[]" appended.
 */
package moshi.internal.adapters;

import json.TypeHelper;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl(Type type) {
        this.componentType = TypeUtil.canonicalize(type);
    }

    public boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && TypeHelper.typesEqual(this, (GenericArrayType) obj);
    }

    @Override // java.lang.reflect.GenericArrayType
    public Type getGenericComponentType() {
        return this.componentType;
    }

    public int hashCode() {
        return this.componentType.hashCode();
    }

    public String toString() {
        return TypeUtil.typeToString(this.componentType) + "[]";
    }
}
