package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonClass

/**
 * 任务延期金币惩罚表
 * @param id : id
 * @param coin : 金币数
 * @param time : 日期
 * @param coinTypeUUID : 金币类型id
 * @param habitId : 所属习惯id
 */
@JsonClass(generateAdapter = true)
data class OnlineDelayFinesRecord(
    val id: Long,
    val coin: Double,
    val time: Long,
    val coinTypeUUID: String = "default",
    val habitId: Long = -1,
)
