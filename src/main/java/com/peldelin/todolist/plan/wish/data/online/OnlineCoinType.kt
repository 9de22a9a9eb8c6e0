/*
 * JSON-mapped coin type record whose six fields are all required and have no defaults.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OnlineCoinType(
    val name: String,
    val icon: String,
    val uuid: String,
    val coinType: Int,
    val createTime: Long,
    val sort: Int,
)
