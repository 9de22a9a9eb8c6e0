package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonClass

/**
 * All three fields are required; none has a default value.
 */
@JsonClass(generateAdapter = true)
data class OnlineWishGroup(
    val id: Long,
    val groupName: String,
    val sortNum: Int
) {
    /** The sort position, under the name the restore reads. */
    val sortNumber: Int
        get() = sortNum
}
