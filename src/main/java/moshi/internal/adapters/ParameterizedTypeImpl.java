/*
 * Immutable ParameterizedType. The constructor checks that the owner fits the raw type, then
 * canonicalizes the owner, the raw type and each argument into a private copy of the arguments.
 * Equality defers to TypeHelper.typesEqual against any ParameterizedType. Hashing and toString use
 * the raw type, the arguments and, for hashing, the owner.
 */
package moshi.internal.adapters;

import json.TypeHelper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Set;

public final class ParameterizedTypeImpl implements ParameterizedType {
    public final Type ownerType;
    public final Type rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeImpl(Type owner, Type raw, Type... args) {
        // The owner check applies only when raw is a Class. A nested class needs an owner whose
        // raw type is exactly its enclosing class; a top-level class needs a null owner. Example:
        // raw Map.Entry with owner Map passes, but owner null throws.
        if (raw instanceof Class) {
            Class<?> cls = (Class) raw;
            Class<?> enclosingClass = cls.getEnclosingClass();
            if (owner != null) {
                if (enclosingClass == null || TypeHelper.getRawType(owner) != enclosingClass) {
                    throw new IllegalArgumentException("unexpected owner type for " + raw + ": " + owner);
                }
            } else if (enclosingClass != null) {
                throw new IllegalArgumentException("unexpected owner type for " + raw + ": null");
            }
        }
        this.ownerType = owner == null ? null : TypeUtil.canonicalize(owner);
        this.rawType = TypeUtil.canonicalize(raw);
        // The varargs array is cloned, so later changes to the caller's array can't alter this
        // type; getActualTypeArguments clones again for the same reason.
        Type[] arguments = (Type[]) args.clone();
        this.typeArguments = arguments;
        for (int i = 0; i < arguments.length; i++) {
            // getClass throws NullPointerException for a null argument before checkType runs.
            arguments[i].getClass();
            TypeUtil.checkType(this.typeArguments[i]);
            this.typeArguments[i] = TypeUtil.canonicalize(this.typeArguments[i]);
        }
    }

    public boolean equals(Object obj) {
        return (obj instanceof ParameterizedType) && TypeHelper.typesEqual(this, (ParameterizedType) obj);
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type[] getActualTypeArguments() {
        return (Type[]) this.typeArguments.clone();
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getOwnerType() {
        return this.ownerType;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getRawType() {
        return this.rawType;
    }

    public int hashCode() {
        Set set = TypeUtil.SHARED_SET;
        // The raw type's hash is XORed with the arguments' array hash, and also with the owner's
        // hash when an owner is present.
        return this.ownerType != null ? this.rawType.hashCode() ^ (Arrays.hashCode(this.typeArguments) ^ this.ownerType.hashCode()) : this.rawType.hashCode() ^ Arrays.hashCode(this.typeArguments);
    }

    public String toString() {
        Type[] typeArr = this.typeArguments;
        // Capacity is a guess of 30 characters per type. Example: a raw type with two arguments
        // reserves 90 and yields raw<a, b>; with no arguments, just the raw name is returned.
        StringBuilder sb = new StringBuilder((typeArr.length + 1) * 30);
        sb.append(TypeUtil.typeToString(this.rawType));
        if (typeArr.length == 0) {
            return sb.toString();
        }
        sb.append("<");
        sb.append(TypeUtil.typeToString(typeArr[0]));
        for (int i = 1; i < typeArr.length; i++) {
            sb.append(", ");
            sb.append(TypeUtil.typeToString(typeArr[i]));
        }
        sb.append(">");
        return sb.toString();
    }
}
