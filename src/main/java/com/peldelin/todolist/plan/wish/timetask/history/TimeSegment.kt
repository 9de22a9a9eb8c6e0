package com.peldelin.todolist.plan.wish.timetask.history

import com.squareup.moshi.JsonClass

/** One run of a timed task, from start to end in epoch milliseconds. */
@JsonClass(generateAdapter = true)
data class TimeSegment(val start: Long, val end: Long)
