/*
 * Immutable WildcardType that holds exactly one upper bound and at most one lower bound, each
 * canonicalized. It equals any WildcardType that TypeHelper.typesEqual matches, and it prints in
 * Java source form.
 */
package moshi.internal.adapters;

import json.TypeHelper;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;

public final class WildcardTypeImpl implements WildcardType {
    public final Type lowerBound;
    public final Type upperBound;

    public WildcardTypeImpl(Type[] upperBounds, Type[] lowerBounds) {
        // Either rule failing throws IllegalArgumentException with no message.
        if (lowerBounds.length > 1) {
            throw new IllegalArgumentException();
        }
        if (upperBounds.length != 1) {
            throw new IllegalArgumentException();
        }
        // With a lower bound, the upper bound must be exactly Object.class, as in "? super T".
        // Without one, lowerBound is null and the single upper bound is kept. In both cases
        // getClass rejects a null bound first.
        if (lowerBounds.length == 1) {
            lowerBounds[0].getClass();
            TypeUtil.checkType(lowerBounds[0]);
            if (upperBounds[0] != Object.class) {
                throw new IllegalArgumentException();
            }
            this.lowerBound = TypeUtil.canonicalize(lowerBounds[0]);
            this.upperBound = Object.class;
        } else {
            upperBounds[0].getClass();
            TypeUtil.checkType(upperBounds[0]);
            this.lowerBound = null;
            this.upperBound = TypeUtil.canonicalize(upperBounds[0]);
        }
    }

    public boolean equals(Object obj) {
        return (obj instanceof WildcardType) && TypeHelper.typesEqual(this, (WildcardType) obj);
    }

    @Override // java.lang.reflect.WildcardType
    public Type[] getLowerBounds() {
        Type type = this.lowerBound;
        // With no lower bound, the shared TypeUtil.EMPTY_TYPE_ARRAY is returned rather than a new
        // array.
        return type != null ? new Type[]{type} : TypeUtil.EMPTY_TYPE_ARRAY;
    }

    @Override // java.lang.reflect.WildcardType
    public Type[] getUpperBounds() {
        return new Type[]{this.upperBound};
    }

    public int hashCode() {
        Type type = this.lowerBound;
        // A missing lower bound contributes 1; otherwise its hash plus 31. This is XORed with the
        // upper bound's hash plus 31.
        return (type != null ? type.hashCode() + 31 : 1) ^ (this.upperBound.hashCode() + 31);
    }

    public String toString() {
        // Example: lower bound String gives "? super String", an Object upper bound gives "?", and
        // an upper bound Number gives "? extends Number".
        if (this.lowerBound != null) {
            return "? super " + TypeUtil.typeToString(this.lowerBound);
        }
        if (this.upperBound == Object.class) {
            return "?";
        }
        return "? extends " + TypeUtil.typeToString(this.upperBound);
    }
}
