/*
 * Cloneable holder for a transition factory; clone is the shallow Object.clone, so both copies
 * share the same factory instance.
 */
package com.bumptech.glide;

public final class a_2
        implements Cloneable {


    public a_2() {
    }

    @Override
    public final a_2 clone() {
        try {
            return (a_2) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    public com.bumptech.glide.request.transition.TransitionFactory c;
}
