/*
 * Declares a final class with no members, which cannot be subclassed.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components;

public final class WishComponentsMarker {
}
