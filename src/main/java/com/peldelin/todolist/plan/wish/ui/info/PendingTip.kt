/*
 * Carries the values for one pending tip: an icon name, the starting and ending totals as text,
 * and an optional delta text.
 */
package com.peldelin.todolist.plan.wish.ui.info

data class PendingTip(
    val iconName: String,
    val fromTotal: String,
    val toTotal: String,
    val displayDelta: String?
)
