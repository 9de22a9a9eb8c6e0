/*
 * Builds TypeVariable objects that no real declaration holds. e copies the caller's bounds, or
 * uses Object when there are none, into the private Artificial class. Artificial answers every
 * reflection query from its stored fields and reports no annotations. It counts as equal to any
 * TypeVariable with the same name and declaration.
 */
package com.google.common.reflect;

import java.lang.annotation.Annotation;
import java.lang.reflect.AnnotatedType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.util.Arrays;

/**
 * Makes type variables that no declaration holds (short name P_2; not a Guava class): e gives a
 * variable of the declaration and name with other bounds, e.g. a variable whose bounds were resolved.
 */
public final class P_2 {
    private P_2() {
    }

    public static <D extends GenericDeclaration> TypeVariable<D> e(D declaration, String name, Type[] bounds) {
        // An empty bounds array becomes {Object.class}, the bound of an unbounded variable.
        // Cloning the array keeps later writes by the caller out of the stored bounds.
        return new Artificial<>(declaration, name, bounds.length == 0 ? new Type[] {Object.class} : bounds.clone());
    }

    private static final class Artificial<D extends GenericDeclaration> implements TypeVariable<D> {
        private final D declaration;
        private final String name;
        private final Type[] bounds;

        Artificial(D declaration, String name, Type[] bounds) {
            this.declaration = declaration;
            this.name = name;
            this.bounds = bounds;
        }

        @Override
        public Type[] getBounds() {
            // Hands out a copy, so callers cannot change the stored bounds.
            return bounds.clone();
        }

        @Override
        public D getGenericDeclaration() {
            return declaration;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public AnnotatedType[] getAnnotatedBounds() {
            return new AnnotatedType[0];
        }

        @Override
        public <A extends Annotation> A getAnnotation(Class<A> annotationClass) {
            return null;
        }

        @Override
        public Annotation[] getAnnotations() {
            return new Annotation[0];
        }

        @Override
        public Annotation[] getDeclaredAnnotations() {
            return new Annotation[0];
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof TypeVariable)) {
                return false;
            }
            TypeVariable<?> that = (TypeVariable<?>) other;
            // Bounds play no part in equality: two variables that differ only in their bounds are
            // equal.
            return name.equals(that.getName()) && declaration.equals(that.getGenericDeclaration());
        }

        @Override
        public int hashCode() {
            // Uses only the two fields that equals compares, so equal variables share a hash.
            return declaration.hashCode() ^ name.hashCode();
        }

        @Override
        public String toString() {
            // For example, T with bounds {Object.class} prints "T", while T with {Number.class}
            // prints "T extends [class java.lang.Number]".
            return name + (bounds.length == 1 && bounds[0] == Object.class ? "" : " extends " + Arrays.toString(bounds));
        }
    }
}
