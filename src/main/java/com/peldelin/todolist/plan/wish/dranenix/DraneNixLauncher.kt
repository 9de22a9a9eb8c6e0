package com.peldelin.todolist.plan.wish.dranenix

import android.content.Context
import android.content.Intent
import java.util.UUID

/**
 * 心情笔记启动器
 */
object DraneNixLauncher {
    /**
     * 启动心情笔记对话框
     * @param context 上下文
     * @param habitId 习惯ID
     * @param wishId 愿望ID
     * @param count 次数
     * @param mode 模式 0:不启动, 2:仅在diffRateCountInfo等于count时启动
     * @param diffRateCountInfo 模式2下与count比较的值
     * @param createTime 创建时间
     */
    fun start(
        context: Context,
        habitId: Long = -999L,
        wishId: Long = -999L,
        count: Int = 1,
        mode: Int,
        diffRateCountInfo: Int = 1,
        createTime: Long = System.currentTimeMillis(),
    ) {
        Intent(context, DraneNixDialogActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // 通过recordUuid校验，避免多次启动
        val recordUuid = UUID.randomUUID().toString()
        // mode 0 never opens the dialog, mode 2 opens it only when diffRateCountInfo equals count,
        // and any other mode always opens it.
        val needConfirm =
            when (mode) {
                0 -> false
                2 -> diffRateCountInfo == count
                else -> true
            }

        if (needConfirm) {
            Intent().apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                setClass(context, DraneNixDialogActivity().javaClass)
                putExtra("HABIT_ID", habitId)
                putExtra("WISH_ID", wishId)
                // mode 1 always records a count of 1.
                putExtra("COUNT", if (mode == 1) 1 else count)
                putExtra("CREATE_TIME", createTime)
                // An empty key, so the dialog passes nothing to recordStore when it finishes.
                putExtra("RECORD_KEY", "")
                putExtra("RECORD_UUID", recordUuid)
                context.startActivity(this)
            }
        }
    }

    /**
     * The check-in form: [cumulativeCount] records so far in the unit, [moodStyle] the habit's
     * draneNixRecordTimeStyle and [unitTimesLimit] its records per unit.
     */
    fun start(context: Context, habitId: Long, cumulativeCount: Int, moodStyle: Int, unitTimesLimit: Int, recordTimeMs: Long) =
        start(context, habitId = habitId, count = cumulativeCount, mode = moodStyle, diffRateCountInfo = unitTimesLimit, createTime = recordTimeMs)

    /** The widget form: [moodType] is the count reached; a negative [recordTime] means now. */
    fun start(context: Context, habitId: Long, recordTime: Long, moodType: Int, recordWay: Int, recordNum: Int) =
        start(
            context, habitId = habitId, count = moodType, mode = recordWay, diffRateCountInfo = recordNum,
            createTime = if (recordTime < 0) System.currentTimeMillis() else recordTime,
        )

    /**
     * All arguments in order, with the compiled call's [defaultsMask]: a set bit leaves that argument
     * (bit 1 habitId, 2 wishId, 3 count, 5 diffRateCountInfo, 8 createTime) to its default. Bits 6 and 7
     * stand for two arguments that the compiled calls never give, so [createTime] follows bit 8.
     */
    fun start(context: Context, habitId: Long, wishId: Long, count: Int, mode: Int, diffRateCountInfo: Int, createTime: Long, defaultsMask: Int) {
        fun given(bit: Int) = defaultsMask and (1 shl bit) == 0
        start(
            context, habitId = if (given(1)) habitId else -999L, wishId = if (given(2)) wishId else -999L,
            count = if (given(3)) count else 1, mode = mode,
            diffRateCountInfo = if (given(5)) diffRateCountInfo else 1,
            createTime = if (given(8)) createTime else System.currentTimeMillis(),
        )
    }

    /**
     * The wish-record form (WishCompletionCoroutine): [context] is the habit id, [noteBid] the
     * count, [recordTimeStyle] the mood style (mode), [recordType] the count it is compared with,
     * [recordTime] the record's time ([fromWish] only sets this form apart from the all-arguments one).
     */
    fun start(activity: Context, context: Long, wishId: Long, noteBid: Int, recordTimeStyle: Int, recordType: Int, recordTime: Long, fromWish: Boolean = true) =
        start(activity, habitId = context, wishId = wishId, count = noteBid, mode = recordTimeStyle, diffRateCountInfo = recordType, createTime = recordTime)
}
