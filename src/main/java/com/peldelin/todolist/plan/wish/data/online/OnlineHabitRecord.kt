/*
 * Holds one record row whose coinTypeUUID falls back to "default" when not given.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnlineHabitRecord(
    val id:Long,
    val habitId:Long,
    val recordTime:Long,
    val coin:Double,
    val coinTypeUUID: String = "default"
) {
}
