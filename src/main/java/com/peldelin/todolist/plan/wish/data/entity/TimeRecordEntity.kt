/*
 * Holds one immutable time record, serialized by Moshi through a generated adapter. The extra
 * getters store nothing of their own; they return existing fields under other names.
 */
package com.peldelin.todolist.plan.wish.data.entity

import com.squareup.moshi.JsonClass as l_2

@l_2(generateAdapter = true)
data class TimeRecordEntity(
    val id: String,
    val source: Int,
    val taskId: Long,
    val startedAt: Long,
    val endedAt: Long,
    val durationMs: Long,
    val targetMs: Long,
    val displayMode: Int,
    val endReason: String,
    val rating: Double?,
    val day: String,
    val timezoneOffsetMinutes: Int,
    val segmentsJson: String,
    val habitRecordId: Long? = null,
) {
    // Names the time analysis page reads.
    val duration: Long get() = durationMs
    /**
     * score is null whenever rating is null.
     */
    val score: Double? get() = rating
    val dayKey: String get() = day
    val startTime: Long get() = startedAt
}
