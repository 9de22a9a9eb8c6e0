package com.peldelin.todolist.plan.wish.data.entity

import app.dratevik.event.CheckInRequest
import app.dratevik.event.TaskState

/**
 * Check-in core as its callers name it: the source of a check-in (the enum compiled from
 * `HabitRecordCoreHelper$Source.java`) and the resolution, whose rules stand in RecordCheckInHelper.
 */
object HabitRecordCoreHelper {
    typealias Source = `HabitRecordCoreHelper$Source`

    fun resolveCheckIn(request: CheckInRequest): TaskState = RecordCheckInHelper.resolveCheckIn(request)
}
