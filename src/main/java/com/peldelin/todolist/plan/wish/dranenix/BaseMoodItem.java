/*
 * Abstract base that stores one immutable integer type tag, set by subclass constructors.
 */
package com.peldelin.todolist.plan.wish.dranenix;

public abstract class BaseMoodItem {
    public final int type;

    public BaseMoodItem(int type) {
        this.type = type;
    }
}
