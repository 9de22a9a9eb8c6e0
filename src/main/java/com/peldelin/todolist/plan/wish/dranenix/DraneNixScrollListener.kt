/*
 * Overrides both callbacks of the base scroll listener with empty bodies, so scroll events trigger
 * no action.
 */
package com.peldelin.todolist.plan.wish.dranenix

import androidx.recyclerview.widget.RecyclerView
import y0.c0_2

/**
 * No-op scroll listener for DraneNixListActivity.
 */
class DraneNixScrollListener : c0_2() {
    override fun b(recyclerView: RecyclerView, dx: Int, dy: Int) {}
    override fun a(view: RecyclerView, newState: Int) {}
}
