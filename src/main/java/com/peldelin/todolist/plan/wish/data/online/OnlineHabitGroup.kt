package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonClass

/**
 * Every field is required and non-null when read from JSON.
 */
@JsonClass(generateAdapter = true)
data class OnlineHabitGroup(
    val id:Long,
    val groupName:String,
    val sortNum:Int
) {
    /** The sort position, under the name the restore reads. */
    val sortNumber: Int
        get() = sortNum
}
