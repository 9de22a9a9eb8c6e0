package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonClass

/**
 * 挑战任务完成表
 * @param id: id
 * @param type: 类型
 * @param startTime: 任务开始时间
 * @param endTime: 任务结束时间
 * @param targetId: 挑战任务目标id
 * @param targetNum: 目标次数
 */
@JsonClass(generateAdapter = true)
data class OnlineChallengeFinishRecord(
    val id: Long,
    val type: Int? = 0,
    val startTime: Long,
    val endTime: Long,
    val targetId: Long,
    val targetNum: Int,
)
