package com.peldelin.todolist.plan.wish.ui.coordinator

import com.peldelin.todolist.plan.wish.data.entity.DelayDataBean

/**
 * The delay reminder's day state: the day token (yyyyMMdd) whose delays were last handled, so the
 * check runs at most once a day, and the delays prepared for the delay dialog.
 */
internal class DelayReminderState(
    val dayTokenProvider: () -> Long,
    val logger: (String) -> Unit,
) {
    /** The day whose delays were handled; -1 before any. */
    @Volatile
    var lastDayToken: Long = -1L

    var handledDayToken: Long
        get() = lastDayToken
        set(value) {
            lastDayToken = value
        }

    /** Delays waiting for the delay dialog, which takes them once. */
    @Volatile
    var cachedDelays: ArrayList<DelayDataBean>? = null
}
