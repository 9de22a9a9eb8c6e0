/*
 * Holds one habit as Moshi reads it from JSON or writes it to JSON. Many fields have defaults, so
 * entries that lack those keys still parse. Read-only properties re-expose some fields under other
 * names. The companion's helper returns a copy with a new sort position and group.
 */
package com.peldelin.todolist.plan.wish.data.online

import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time. With it, a key absent from the JSON takes the
 * constructor default, such as "default" for the two coin type fields.
 */
@JsonClass(generateAdapter = true)
data class OnlineHabit constructor(
    val id:Long,
    val content:String,
    val beginTime:Long,
    val endTime:Long,

    val createTime:Long,
    val repeatUnit:Int,
    val customizeDayUnit:Int,

    val reqRecordCountInUnitTime:Int,
    val whenShowInWeek:String,
    val noticeTimes:String?,
    val newNoticeTimes:String?,
    val coins:Double,
    val habitStatus:Int,
    val sortNumber:Int,
    val iconPath:String,
    val iconThemeColor: String?,
    val groupId:Int,
    val targetStartTime:Long,
    val targetNum:Int,
    val targetNumFinishReward:Double,
    val isTargetNonInterruptible:Boolean,
    val targetNumHadFinishNum:Int,
    val reduceCoinPer:Double,
    val useCustomExtraPunchReward:Boolean? = false,
    val extraPunchReward:Double? = 0.0,
    val extraRecordMode: Int? = 0,

    val randomRange: Float,
    val description: String,

    val showDescriptionCard: Int = 0,

    val taskDuration:Long,
    val draneNixRecordTimeStyle:Int,
    val showWeekHeatmap: Int = 0,
    val showMonthHeatmap: Int = 0,
    val showYearHeatmap: Int = 0,
    val lastCheckTime:Long,
    val coinTypeUUID:String = "default",
    val fineCoinTypeUUID:String = "default"
) {
    /** The habit's fields under the names the restore reads. */
    val habitsId: Long
        get() = id
    val recordCountInUnitTime: Int
        get() = reqRecordCountInUnitTime
    val habitsStatus: Int
        get() = habitStatus
    /**
     * Returns newNoticeTimes, not noticeTimes, so it is null whenever newNoticeTimes is null.
     */
    val calendarEventIds: String?
        get() = newNoticeTimes
    val numIncircle: Int
        get() = targetNumHadFinishNum

    /**
     * Since this is a data class, copy leaves every other field unchanged, including id.
     */
    companion object {
        /** The habit with a new sort position and group (restore of older backups renumbers them). */
        @JvmStatic
        fun copyWithSortNumAndGroupId(habit: OnlineHabit, sortNumber: Int, groupId: Int): OnlineHabit =
            habit.copy(sortNumber = sortNumber, groupId = groupId)
    }
}
