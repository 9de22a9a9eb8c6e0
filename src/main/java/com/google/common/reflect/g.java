package com.google.common.reflect;

import java.lang.reflect.TypeVariable;

/**
 * The app's key for a type variable in a type table (short name g; not a Guava class): two keys are
 * equal when their variables have the same declaration and name, whichever TypeVariable
 * implementation made them.
 */
public final class g {
    public final TypeVariable<?> variable;

    public g(TypeVariable<?> variable) {
        this.variable = variable;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof g)) {
            return false;
        }
        TypeVariable<?> that = ((g) other).variable;
        return variable.getGenericDeclaration().equals(that.getGenericDeclaration())
                && variable.getName().equals(that.getName());
    }

    @Override
    public int hashCode() {
        return 31 * variable.getGenericDeclaration().hashCode() + variable.getName().hashCode();
    }

    @Override
    public String toString() {
        return variable.getName();
    }
}
