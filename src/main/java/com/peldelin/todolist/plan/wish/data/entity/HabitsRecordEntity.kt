/*
 * A single check-in record of a habit, holding its time as a string and an optional real coin
 * amount, and parsing that time to millis on first use.
 */
package com.peldelin.todolist.plan.wish.data.entity

import app.util.DateUtils
import java.io.Serializable

class HabitsRecordEntity : Serializable {
    var habits_id = 0L
    var record_id = 0L //记录的唯一ID
    var record_time: String? = null // 打卡时间
    var real_coin: String? = null // 用户实际记录的金额
    
    var coinTypeUUID: String = "default" // 关联的币种UUID
    
    /**
     * Long.MIN_VALUE means not yet parsed; a failed parse stores -1, so the parse is never retried
     * and a later change to record_time is not seen.
     */
    @Volatile private var cachedTimeLong = Long.MIN_VALUE

    val notNullCoinTypeUUID: String
        get() = if (!coinTypeUUID.isNullOrEmpty()) coinTypeUUID else "default"

    /**
     * 解析打卡时间为毫秒并缓存，解析失败返回 -1
     */
    val recordTimeLong: Long get() {
        if (cachedTimeLong != Long.MIN_VALUE) {
            return cachedTimeLong
        }
        var timeLong: Long = -1
        try {
            val recordTimeStr = record_time
            if (!recordTimeStr.isNullOrEmpty()) {
                timeLong = DateUtils.parseDateInto(recordTimeStr, DateUtils.newCalendar())
            }
        } catch (e: Exception) {
            // Ignore
        }
        cachedTimeLong = timeLong
        return timeLong
    }

    /**
     * Lets a caller that already knows the time skip parsing, or pass Long.MIN_VALUE to force a
     * new parse.
     */
    fun setCachedTimeLong(cachedTimeLong: Long) {
        this.cachedTimeLong = cachedTimeLong
    }
}
