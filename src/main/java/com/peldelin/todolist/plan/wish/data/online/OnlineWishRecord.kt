package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonClass

/**
 * Online 模式愿望记录
 */
@JsonClass(generateAdapter = true)
data class OnlineWishRecord(
    val id: Long,
    val wishId: Long,
    val recordTime: Long,
    val coin: Double,
    val coinTypeUUID: String = "default",
)
