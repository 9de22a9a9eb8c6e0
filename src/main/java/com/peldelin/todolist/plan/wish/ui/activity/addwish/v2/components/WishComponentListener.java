/*
 * Declares an empty interface that requires and adds no methods.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components;

public interface WishComponentListener {
}
