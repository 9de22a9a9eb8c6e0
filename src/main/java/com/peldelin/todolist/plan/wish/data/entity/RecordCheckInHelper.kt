/*
 * Turns one check-in request for a habit into a TaskState and, on success, writes a record and
 * updates the habit in the database. resolveCheckIn first returns early on the rejection cases:
 * status, record date before begin_time, record date after end_time, and the unit quota already
 * met with no extra records allowed. It then counts the records in the current unit, builds the
 * coin reward from the target reward plus a randomly varied punch reward, and saves the habit and
 * the new record. When this check-in is the one that fills the unit quota, it moves or deletes the
 * calendar reminders. The habit object from the request is changed in place (habits_status,
 * notice_times) before it is saved.
 */
package com.peldelin.todolist.plan.wish.data.entity

import calendar.CalendarUtils
import app.dratevik.event.CheckInRequest
import app.dratevik.event.CheckInSuccess
import app.dratevik.event.TaskEmptyState
import app.dratevik.event.TaskNotStart
import app.dratevik.event.TaskState
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import format.FormatUtils
import java.util.Random
import app.habits.HabitsRepository
import app.util.DateUtils
import app.habits2.HabitsWidgetCache

/**
 * 打卡判定入口。
 */
object RecordCheckInHelper {

    /**
     * 解析一次打卡请求为 [TaskState]。
     */
    fun resolveCheckIn(request: CheckInRequest): TaskState {
        // This instance is mutated and persisted below, so the caller's habit object reflects the
        // new status and reminder times.
        val habit = request.habit

        // -------------以下是打卡中的逻辑--------------
        // 状态为 1 或 2 时，普通打卡和小组件打卡直接返回
        if (habit.habits_status == 1 || habit.habits_status == 2) {
            // Status 1 or 2 only stops NORMAL_CHECK_IN and WIDGET; BACKFILL and TIMER_CHECK_IN
            // carry on with the normal checks.
            when (request.source) {
                HabitRecordCoreHelper.Source.NORMAL_CHECK_IN,
                HabitRecordCoreHelper.Source.WIDGET -> {
                    return TaskEmptyState.PENDING
                }
                HabitRecordCoreHelper.Source.BACKFILL,
                HabitRecordCoreHelper.Source.TIMER_CHECK_IN ->{}
            }
        }
        // 打卡日期早于开始日期：任务还没开始
        val beginStartTime = DateUtils.parseTime(habit.begin_time, DateUtils.getDateFormat())
        // A positive count is taken to mean the record date lies before begin_time, and that count
        // is handed to TaskNotStart.
        val daysFromBegin = DateUtils.daysBetween(request.recordTime, beginStartTime)
        if (daysFromBegin > 0) {
            return TaskNotStart(daysFromBegin)
        }
        // 打卡日期晚于结束日期
        if (habit.end_time != null && habit.end_time != "" && habit.end_time != "-1") {
            val beginEndTime = DateUtils.parseTime(habit.end_time, DateUtils.getDateFormat())
            if (DateUtils.startOfDay(request.recordTime) > DateUtils.startOfDay(beginEndTime)) {
                return TaskEmptyState.PENDING
            }
        }
        // 优先使用调用方传入的本周期记录数，否则按记录统计。
        val countInCycle = request.currentUnitRecordedCount
            ?: HabitsWidgetCache.countHabitRecordsInUnit(
                request.existingRecords
                    ?: HabitsRepository.getRecordsByHabitIds(longArrayOf(habit.habits_id)),
                habit,
                request.recordTime
            )
        // Only repeat units other than 0 and 4 can be over quota. For example, with
        // record_count_in_unit_time 3 and 3 records already in the unit, 3 >= 3 makes this true.
        val isOvertime = if (habit.repeat_unit != 0 && habit.repeat_unit != 4) {
            countInCycle >= habit.record_count_in_unit_time
        } else {
            false
        }
        // Returns before anything is written, so a rejected over-quota check-in leaves no record.
        if(isOvertime && !habit.isExtraRecordAllowed){
            return TaskEmptyState.COMPLETED
        }
        // 超次打卡且额外打卡模式为 2 时，可使用自定义的额外打卡奖励。
        val applyExtraPunch = habit.repeat_unit != 0 && habit.repeat_unit != 4
                && isOvertime && habit.extraRecordMode == 2
        // With repeat_unit 0 the habit is marked status 1, so a later NORMAL_CHECK_IN or WIDGET
        // request stops at the status check above.
        if (habit.repeat_unit == 0) {
            habit.habits_status = 1
        }

        // 1. Construct record entity
        val recordEntity = HabitsRecordEntity().apply {
            coinTypeUUID = habit.coinTypeUUID
            habits_id = habit.habits_id
            // Stored with the date-time format, while begin_time and end_time are parsed with the
            // date-only format.
            record_time = DateUtils.format2(
                request.recordTime,
                DateUtils.getDateTimeFormat()
            )
        }

        // 2. Target finish
        val isTargetFinish = habit.checkAddNumInCircle(request.recordTime)
        // 若触发了目标完成会新增目标完成记录
        val isTargetFinishInserted =
            if (isTargetFinish == HabitsEntity.TargetNumStatus.FINISH) {
                // The target reward below depends on this insert succeeding, not just on the
                // FINISH status.
                TargetFinishStatusEntity.addNewHabitTargetFinishRecordSync(habit, null)
            } else {
                false
            }

        val hasAchieved = habit.hadTarget()

        // 3. Economic calculation
        val targetReward = if (hasAchieved && isTargetFinishInserted) {
            FormatUtils.parseDoubleOrNull(habit.target_num_finish_reward) ?: 0.0
        } else {
            0.0
        }
        // The custom extra reward replaces the normal coin value only for over-quota records in
        // extraRecordMode 2 with the custom flag set; it is still scaled by rating.
        val punchReward = if (applyExtraPunch && habit.isUseCustomExtraPunchReward) {
            (FormatUtils.parseDoubleOrNull(habit.extraPunchReward) ?: 0.0) * request.rating
        } else {
            // Throws if coinValueStr is null, before any database write.
            val coinValueStr = habit.coinValueStr!!
            val randomRange = habit.random_range.toInt()
            val baseCoin = FormatUtils.parseDoubleOrNull(coinValueStr)
            val coin = if (baseCoin != null) {
                // Negative coin values are kept exactly and are not varied at random.
                if (baseCoin < 0.0) {
                    baseCoin
                } else {
                    // 在 (100 - randomRange)% 到 (100 + randomRange)% 之间随机浮动
                    val random = Random()
                    // For example, randomRange 20 gives lowPercent 80, nextInt(41) returns 0..40,
                    // and the multiplier is 0.80..1.20. randomRange 0 gives nextInt(1), which is
                    // always 0, so the multiplier is 1.0. A negative random_range makes the bound
                    // below 1, which nextInt rejects.
                    val lowPercent = 100 - randomRange
                    val multiplier = (random.nextInt(randomRange + 100 - lowPercent + 1) + lowPercent) / 100.0
                    val coinAgain = FormatUtils.parseDoubleOrNull(coinValueStr)
                    if (coinAgain == null) 0.0 else multiplier * coinAgain
                }
            } else {
                // An unparsable coin value counts as 1.0 before rating is applied.
                1.0
            }
            coin * request.rating
        }
        // 真实金额
        recordEntity.real_coin = FormatUtils.formatDecimal(punchReward + targetReward)

        // 4. Save to DB
        if (d1_2.v(habit.target_start_time)) {
            // In this branch, the habit row is written only for repeat_unit 0, where the status
            // change above has to be saved. In the else branch, it is written on every check-in.
            if (habit.repeat_unit == 0) {
                HabitsDataBase.migration1To2().habitDao().updateHabitEntity(habit)
            }
        } else {
            HabitsDataBase.migration1To2().habitDao().updateHabitEntity(habit)
        }
        // The record is inserted after the habit update, and both are written before the reminder
        // step, so reminder failures cannot undo them.
        HabitsDataBase.migration1To2().habitRecordDao().insertHabitsRecord(recordEntity)
        // 本周期刚好打满次数时（补卡除外）：按 notice_times 把日历提醒事件推到下一单位时间段；
        // repeat_unit 为 0 时删除对应事件。
        if (habit.repeat_unit != 4 &&
            request.source != HabitRecordCoreHelper.Source.BACKFILL &&
            countInCycle < habit.record_count_in_unit_time &&
            countInCycle + 1 >= habit.record_count_in_unit_time) {
            // This block runs only for the check-in that reaches the quota. With 3 per unit,
            // countInCycle 2 passes (2 < 3 and 3 >= 3), and countInCycle 3 does not. Any exception
            // is swallowed, so the check-in still succeeds.
            try {
                val noticeTimesRaw = habit.notice_times
                if (!noticeTimesRaw.isNullOrEmpty()) {
                    // 格式: "eventId:ts,eventId:ts,..."
                    val pairs = noticeTimesRaw.split(",").toTypedArray()
                    val sb = StringBuilder()
                    for (pair in pairs) {
                        // Malformed entries are skipped. Because sb is rebuilt only from good
                        // entries, a rewrite drops them from notice_times.
                        if (pair.isEmpty()) continue
                        val parts = pair.split(":").toTypedArray()
                        if (parts.size < 2) continue
                        val eventId = parts[0].toLongOrNull() ?: continue
                        val oldTs = parts[1].toLongOrNull() ?: continue
                        // For repeat_unit 0 the event is deleted and nothing is appended. If every
                        // entry is deleted, sb stays empty and notice_times is not rewritten.
                        if (habit.repeat_unit != 0) {
                            // 推到下一单位时间段
                            val nextRemindTs = DateUtils.nextUnitStart(
                                habit.repeat_unit,
                                habit.customize_day_unit.toInt(),
                                oldTs,
                                habit.when_show_in_week
                            )
                            // An end_time of "-1" is passed on as -1L to buildWeeklyRule.
                            val endDayMs = if (habit.end_time != "-1") DateUtils.parseTime(habit.end_time, DateUtils.getDateFormat()) else -1L
                            val recur = CalendarUtils.buildWeeklyRule(habit.when_show_in_week, endDayMs)
                            // The moved event is given a one-minute span, 60000 ms after
                            // nextRemindTs.
                            CalendarUtils.updateEvent(
                                HabitsApplication.getContext(), eventId,
                                nextRemindTs, nextRemindTs + 60000,
                                recur
                            )
                            // Commas go only between entries, which keeps the "eventId:ts" list
                            // format that the split above reads.
                            if (sb.isNotEmpty()) sb.append(",")
                            sb.append(eventId.toString() + ":" + nextRemindTs)
                        } else {
                            CalendarUtils.deleteEvent(HabitsApplication.getContext(), eventId)
                        }
                    }
                    // The habit is saved a second time only when at least one reminder was moved.
                    if (sb.isNotEmpty()) {
                        habit.notice_times = sb.toString()
                        HabitsDataBase.migration1To2().habitDao().updateHabitEntity(habit)
                    }
                }
            } catch (e: Exception) {
                // 忽略 reminder 更新异常，不影响打卡主流程
            }
        }
        // Runs on every success path after the database writes. The returned countInCurUnit is
        // countInCycle + 1, so it counts the record just inserted. The dialog flag reads the habit
        // again after checkAddNumInCircle has run.
        d1_2.F(HabitsApplication.getContext())

        // 5. Emit event
        return CheckInSuccess(
            realCoin = recordEntity.real_coin ?: "0",
            countInCurUnit = countInCycle + 1,
            shouldShowTargetDialog = habit.hadTarget() && habit.num_incircle >= habit.target_num,
            recordEntity = recordEntity
        )
    }

}
