/*
 * Holds one record row with seven required fields, all read and written as JSON through Moshi.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnlineDraneNix(
    val id:Int,
    val habitId:Long,
    val wishId:Long,
    val count:Int,
    val content:String,
    val moodId:Int,
    val createTime:Long
) {
}
