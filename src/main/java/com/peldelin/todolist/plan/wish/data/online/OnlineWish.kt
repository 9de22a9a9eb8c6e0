package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonClass

/**
 * Properties with defaults may be absent from JSON; only iconThemeColor and groupId accept null.
 */
@JsonClass(generateAdapter = true)
data class OnlineWish(
    val id:Long,
    val content:String,
    val price:Double,
    val status:Int,
    val createTime:Long,
    val sortNum:Int,
    val iconPath:String,
    val iconThemeColor:String?,
    val repeatUnit:Int,
    val customizeDayUnit:Int,
    val limitCountInOneUnit:Int,
    val description:String,
    val showDescriptionCard:Int = 0,
    val taskDuration:Long,
    val draneNixRecordTimeStyle:Int,
    val showWeekHeatmap:Int = 0,
    val showMonthHeatmap:Int = 0,
    val showYearHeatmap:Int = 0,
    val groupId: Long? = null,
    val coinTypeUUID: String = "default"
) {
    /** The sort position, under the name the restore reads. */
    val sortNumber: Int
        get() = sortNum

    companion object {
        /** The wish with a new sort position and group (restore of older backups renumbers them). */
        @JvmStatic
        fun copyWithSortNumAndGroupId(wish: OnlineWish, sortNum: Int, groupId: Long): OnlineWish =
            wish.copy(sortNum = sortNum, groupId = groupId)
    }
}
