/*
 * Checks the habits still being tracked for periods that passed without enough records, and
 * returns the ones the user should be asked to make up. The single suspend lambda runs off the
 * main thread in a fixed order. It first runs two prepared updates, one with today's date string
 * and one with today's start in millis. It then reads the Habits table into entities, fetches
 * their records in one batch and groups them by habit id, and asks MissedPeriods.count about each
 * habit. The hits are filtered by coin and target rules, and the lastCheckTime of the kept habits
 * is moved to today's start.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator

import android.util.Log
import androidx.room.RoomSQLiteQuery
import app.roomutil.CursorUtil
import app.roomutil.DBUtil
import app.adapter.CalendarUtils
import app.habits.HabitsRepository
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.DelayDataBean
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import kotlinx.coroutines.CoroutineScope
import numbers.NumberUtils
import java.util.ArrayList
import java.util.HashMap

/**
 * Holds no state; the caller invokes the lambda property inside a coroutine scope on a worker
 * thread, because every database step below asserts it is not on the main thread.
 */
class HabitDelayCheck {
    // 检查全部习惯的时效性
    val needCheckDelayRecordDay: suspend CoroutineScope.() -> List<DelayDataBean> = {
        try {
            // Today's date formatted with DateUtils.dateFormat; it is logged and bound as the only
            // argument of the day-string update.
            val nowStr1 = DateUtils.format2(System.currentTimeMillis(), DateUtils.dateFormat)
            val content1 = "today:" + nowStr1 + " "
            Log.i("lpdelaytime", Thread.currentThread().name + ":" + content1)
            val habitsDao = HabitsDataBase.getInstance().habitsDao()
            val db = habitsDao.db
            // Room throws here when called on the main thread, so the whole lambda must run on a
            // background thread.
            db.assertNotMainThread()
            val dayStringStatement = habitsDao.dayStringUpdateStatement
            // The statement is taken from a shared pool and must be handed back with release,
            // which the finally below does after the transaction ends.
            val statement = dayStringStatement.acquire()
            if (nowStr1 == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, nowStr1)
            }
            // setTransactionSuccessful is reached only if the update did not throw; otherwise
            // endTransaction rolls the change back.
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
                dayStringStatement.release(statement)
            }
        } catch (e: Exception) {
            // A failure of the day-string update is only printed, and the check goes on. The later
            // database steps have no such catch, so an exception from them leaves the lambda.
            e.printStackTrace()
        }
        val todayStartMillis = DateUtils.todayStart()
        val todayEndMillis = DateUtils.endOfDayMillis(todayStartMillis)
        val farFutureDate: Long =
            System.currentTimeMillis() + 100 * 31536000L * 1000

        // 以今天开始时间执行预编译的更新语句
        val dayStartDao = HabitsDataBase.getInstance().habitsDao()
        val dayStartDb = dayStartDao.db
        dayStartDb.assertNotMainThread()
        val dayStartStatement = dayStartDao.dayStartUpdateStatement
        val dayStartStmt = dayStartStatement.acquire()
        dayStartStmt.bindLong(1, todayStartMillis)
        dayStartDb.beginTransaction()
        try {
            // Same acquire, transaction and release pattern as above, bound with today's start in
            // millis. It runs before the Habits query, so that query already sees its effect.
            dayStartStmt.executeUpdateDelete()
            dayStartDb.setTransactionSuccessful()
        } finally {
            dayStartDb.endTransaction()
            dayStartStatement.release(dayStartStmt)
        }

        // 查询需要检查的习惯
        val queryDao = HabitsDataBase.getInstance().habitsDao()
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM Habits WHERE (habits_status = 0 OR (habits_status = 2 AND end_time IS NOT NULL AND date(end_time) >= date(datetime(lastCheckTime/1000, 'unixepoch'))))AND repeat_unit != 4",
            0
        )
        val queryDb = queryDao.db
        queryDb.assertNotMainThread()
        val cursor = DBUtil.query(queryDb, query, false)
        val allHabitsEntityList: ArrayList<HabitsEntity> = try {
            // Rows come from the query above: status 0, or status 2 whose end_time date is not
            // before the UTC date of lastCheckTime, always excluding repeat_unit 4. For example, a
            // status-2 habit ending yesterday whose lastCheckTime is today's start is not
            // returned. Each index is looked up by name and throws if the column is absent, so a
            // renamed column fails here instead of being read wrongly.
            val habitsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habits_id")
            val contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content")
            val aphorismIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aphorism")
            val beginTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "begin_time")
            val endTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "end_time")
            val createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "create_time")
            val typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type")
            val isCommonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_common")
            val repeatUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "repeat_unit")
            val customizeDayUnitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "customize_day_unit")
            val recordCountIndex = CursorUtil.getColumnIndexOrThrow(cursor, "record_count_in_unit_time")
            val whenShowInWeekIndex = CursorUtil.getColumnIndexOrThrow(cursor, "when_show_in_week")
            val noticeTimesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notice_times")
            val coinsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coins")
            val coinsStrIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coins_str")
            val habitsStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habits_status")
            val sortNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_number")
            val mainSortNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "main_sort_number")
            val iconPathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_path")
            val iconThemeColorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "icon_theme_color")
            val groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "group_id")
            val targetStartTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_start_time")
            val targetNumIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_num")
            val targetNumFinishRewardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "target_num_finish_reward")
            val isTargetNonInterruptibleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isTargetNonInterruptible")
            val numIncircleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num_incircle")
            val reduceCoinPerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reduce_coin_per")
            val useCustomExtraPunchRewardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "useCustomExtraPunchReward")
            val extraPunchRewardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extraPunchReward")
            val extraRecordModeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extraRecordMode")
            val randomRangeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "random_range")
            val descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description")
            val showDescriptionCardIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_description_card")
            val taskDurationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "taskDuration")
            val draneNixRecordTimeStyleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "draneNixRecordTimeStyle")
            val showWeekHeatmapIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_week_heatmap")
            val showMonthHeatmapIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_month_heatmap")
            val showYearHeatmapIndex = CursorUtil.getColumnIndexOrThrow(cursor, "show_year_heatmap")
            val lastCheckTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lastCheckTime")
            val coinTypeUUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "coinTypeUUID")
            val fineCoinTypeUUIDIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fineCoinTypeUUID")
            // Sized to the cursor's row count so the list does not grow while it is being filled.
            val habitsList = ArrayList<HabitsEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val entity = HabitsEntity()
                // Nullable columns below use the isNull test so a SQL NULL becomes a Kotlin null
                // rather than a default number or string.
                entity.habits_id = cursor.getLong(habitsIdIndex)
                entity.content = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex)
                entity.aphorism = if (cursor.isNull(aphorismIndex)) null else cursor.getString(aphorismIndex)
                entity.begin_time = if (cursor.isNull(beginTimeIndex)) null else cursor.getString(beginTimeIndex)
                entity.end_time = if (cursor.isNull(endTimeIndex)) null else cursor.getString(endTimeIndex)
                entity.create_time = if (cursor.isNull(createTimeIndex)) null else cursor.getString(createTimeIndex)
                entity.type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                entity.is_common = if (cursor.isNull(isCommonIndex)) null else cursor.getInt(isCommonIndex)
                entity.repeat_unit = if (cursor.isNull(repeatUnitIndex)) null else cursor.getInt(repeatUnitIndex)
                entity.customize_day_unit =
                    if (cursor.isNull(customizeDayUnitIndex)) null else cursor.getInt(customizeDayUnitIndex)
                entity.record_count_in_unit_time =
                    if (cursor.isNull(recordCountIndex)) null else cursor.getInt(recordCountIndex)
                entity.when_show_in_week =
                    if (cursor.isNull(whenShowInWeekIndex)) null else cursor.getString(whenShowInWeekIndex)
                entity.notice_times = if (cursor.isNull(noticeTimesIndex)) null else cursor.getString(noticeTimesIndex)
                entity.coins = cursor.getLong(coinsIndex)
                entity.coins_str = if (cursor.isNull(coinsStrIndex)) null else cursor.getString(coinsStrIndex)
                entity.habits_status = if (cursor.isNull(habitsStatusIndex)) null else cursor.getInt(habitsStatusIndex)
                entity.sort_number = if (cursor.isNull(sortNumberIndex)) null else cursor.getInt(sortNumberIndex)
                entity.main_sort_number =
                    if (cursor.isNull(mainSortNumberIndex)) null else cursor.getInt(mainSortNumberIndex)
                entity.icon_path = if (cursor.isNull(iconPathIndex)) null else cursor.getString(iconPathIndex)
                entity.icon_theme_color =
                    if (cursor.isNull(iconThemeColorIndex)) null else cursor.getString(iconThemeColorIndex)
                entity.group_id = if (cursor.isNull(groupIdIndex)) null else cursor.getInt(groupIdIndex)
                entity.target_start_time =
                    if (cursor.isNull(targetStartTimeIndex)) null else cursor.getString(targetStartTimeIndex)
                entity.target_num = if (cursor.isNull(targetNumIndex)) null else cursor.getInt(targetNumIndex)
                entity.target_num_finish_reward =
                    if (cursor.isNull(targetNumFinishRewardIndex)) null else cursor.getString(targetNumFinishRewardIndex)
                entity.isTargetNonInterruptible =
                    if (cursor.isNull(isTargetNonInterruptibleIndex)) null else cursor.getString(isTargetNonInterruptibleIndex)
                entity.num_incircle = if (cursor.isNull(numIncircleIndex)) null else cursor.getInt(numIncircleIndex)
                entity.reduce_coin_per =
                    if (cursor.isNull(reduceCoinPerIndex)) null else cursor.getString(reduceCoinPerIndex)
                // Stored as an int in the row; any nonzero value maps to true.
                entity.isUseCustomExtraPunchReward = cursor.getInt(useCustomExtraPunchRewardIndex) != 0
                entity.extraPunchReward =
                    if (cursor.isNull(extraPunchRewardIndex)) null else cursor.getString(extraPunchRewardIndex)
                entity.extraRecordMode =
                    if (cursor.isNull(extraRecordModeIndex)) null else cursor.getInt(extraRecordModeIndex)
                entity.random_range = if (cursor.isNull(randomRangeIndex)) null else cursor.getInt(randomRangeIndex)
                entity.description = if (cursor.isNull(descriptionIndex)) null else cursor.getString(descriptionIndex)
                entity.showDescriptionCard =
                    if (cursor.isNull(showDescriptionCardIndex)) null else cursor.getInt(showDescriptionCardIndex)
                entity.taskDuration = cursor.getLong(taskDurationIndex)
                entity.draneNixRecordTimeStyle =
                    if (cursor.isNull(draneNixRecordTimeStyleIndex)) null else cursor.getInt(draneNixRecordTimeStyleIndex)
                entity.showWeekHeatmap =
                    if (cursor.isNull(showWeekHeatmapIndex)) null else cursor.getInt(showWeekHeatmapIndex)
                entity.showMonthHeatmap =
                    if (cursor.isNull(showMonthHeatmapIndex)) null else cursor.getInt(showMonthHeatmapIndex)
                entity.showYearHeatmap =
                    if (cursor.isNull(showYearHeatmapIndex)) null else cursor.getInt(showYearHeatmapIndex)
                // Held in milliseconds, since the query divides it by 1000 before applying
                // 'unixepoch'.
                entity.lastCheckTime = cursor.getLong(lastCheckTimeIndex)
                entity.coinTypeUUID = if (cursor.isNull(coinTypeUUIDIndex)) null else cursor.getString(coinTypeUUIDIndex)
                entity.fineCoinTypeUUID =
                    if (cursor.isNull(fineCoinTypeUUIDIndex)) null else cursor.getString(fineCoinTypeUUIDIndex)
                habitsList.add(entity)
            }
            habitsList
        } finally {
            // Closing the cursor and releasing the pooled query in finally happens even when a
            // column lookup or a read throws.
            cursor.close()
            query.release()
        }

        val ids = LongArray(allHabitsEntityList.size)
        for (i in allHabitsEntityList.indices) {
            // Ids keep the query's row order. An empty array skips the repository call and yields
            // no records at all.
            ids[i] = allHabitsEntityList[i].habits_id
        }
        val allRecordEntityList: List<HabitsRecordEntity> =
            if (ids.isEmpty()) emptyList() else HabitsRepository.getRecordsByHabitIds(ids)
        // 使用habitsId作为键分组记录
        val groupedRecords: MutableMap<Long?, MutableList<HabitsRecordEntity>> =
            HashMap<Long?, MutableList<HabitsRecordEntity>>(allHabitsEntityList.size)

        val cal = DateUtils.sharedCalendar
        for (recordEntity in allRecordEntityList) {
            val recordTime = recordEntity.record_time
            // 记录时间为空或解析失败时记为 -1
            var recordTimeMillis = -1L
            // A null time, an empty string or a parse that throws all leave -1, so every record
            // gets a cached time and none is dropped from grouping.
            if (recordTime != null) {
                try {
                    if (recordTime.length != 0) {
                        recordTimeMillis = DateUtils.parseRecordTimeOrNegative(recordTime, cal)
                    }
                } catch (e: Exception) {
                }
            }
            // The cached millis are set before grouping, so every list in groupedRecords holds
            // records that already carry their parsed time.
            recordEntity.setCachedTimeLong(recordTimeMillis)
            // getOrPut creates a habit's list on its first record; inside each group, records keep
            // the order the repository returned them in.
            groupedRecords.getOrPut(recordEntity.habits_id) { ArrayList() }.add(recordEntity)
        }

        val delayTasks = mutableListOf<DelayDataBean>()
        // 检查每个习惯的截止时间

        val calEnd = DateUtils.sharedCalendar
        val size = allHabitsEntityList.size
        for (i in 0 until size) {
            val habitsEntity1 = allHabitsEntityList[i]
            // A habit with no records gets an empty list instead of being skipped, so its missed
            // periods are still counted.
            val habitsRecordEntityList: List<HabitsRecordEntity> =
                groupedRecords[habitsEntity1.habits_id] ?: emptyList()

            // The cutoff is the parsed end_time. A null end_time or the literal "-1" falls back to
            // farFutureDate, which is now plus 100 * 31536000L * 1000 = 3,153,600,000,000 ms,
            // computed in Long so it cannot overflow Int.
            val delayTimes =
                if ((habitsEntity1.end_time != null && habitsEntity1.end_time != "-1")) {
                    val endTimeMillis: Long = DateUtils.parseRecordTimeOrNegative(habitsEntity1.end_time!!, calEnd)

                    MissedPeriods.count(
                        habitsEntity1,
                        endTimeMillis,
                        habitsRecordEntityList,
                        todayStartMillis,
                        todayEndMillis
                    )
                } else {
                    MissedPeriods.count(
                        habitsEntity1,
                        farFutureDate,
                        habitsRecordEntityList,
                        todayStartMillis,
                        todayEndMillis
                    )
                }

            val content2 = "delayTimes :" + delayTimes
            CalendarUtils.logParts(
                Thread.currentThread().name,
                ":",
                content2,
                "lpcheck"
            )

            // Only a positive count becomes a DelayDataBean; a count of zero means no missed
            // period, and the habit is left out.
            if (delayTimes > 0) {
                delayTasks.add(DelayDataBean(habitsEntity1, delayTimes))
            }
        }

        // 过滤出真正需要补打卡的待办
        val tasksNeedDelay: MutableList<DelayDataBean> = ArrayList<DelayDataBean>()
        for (delayDataBean in delayTasks) {
            // Habits with a non-interruptible target are kept whatever their coin setting is.
            if (delayDataBean.habitsEntity.boolIsTargetNonInterruptible) {
                tasksNeedDelay.add(delayDataBean)
            } else {
                // reduce_coin_per is parsed loosely, and takeIf turns any value of 0 or less into
                // null, which the test below treats as 0. So "0.5" keeps the habit, while "0" or
                // "-2" drops it.
                val minCoinPer = NumberUtils.parseFloatLoose(delayDataBean.habitsEntity.reduce_coin_per)
                    .takeIf { it > 0f }
                if ((minCoinPer ?: 0f) > 0f) {
                    tasksNeedDelay.add(delayDataBean)
                }
            }
        }

        // 更新最近一次检查时间
        val needDelayIds: MutableList<Long?> = ArrayList()
        for (delayIds in tasksNeedDelay) {
            // Only habits that survived the filter are collected; habits with missed periods that
            // were filtered out keep their old lastCheckTime.
            needDelayIds.add(delayIds.habitsEntity.habits_id)
        }
        if (needDelayIds.isNotEmpty()) {
            // Setting lastCheckTime to today's start also moves the lower date bound of the
            // status-2 branch in the next run's query to today.
            HabitsDataBase.getInstance().habitsDao()
                .updateLastCheckTime(needDelayIds, todayStartMillis) //更新最近一次检查时间
        }
        if (tasksNeedDelay.isNotEmpty()) {//有需要延期的 待办，在弹出弹窗后再记录"PRERECORDDAY"
            CalendarUtils.logTwoParts(
                Thread.currentThread().name,
                ":有延期，在弹出弹窗后再记录 PRERECORDDAY", "lpcheck"
            )
            // The if expression is the lambda's last expression, so this list is the value the
            // caller receives.
            tasksNeedDelay
        } else {
            val content3 = "没有延期，直接更新记录本次检查的时间 nowStr:" + todayStartMillis
            Log.i("lpcheck", Thread.currentThread().name + ":" + content3)
            // With nothing kept, the same DAO method is still called, with an empty id list and
            // today's start.
            HabitsDataBase.getInstance().habitsDao().updateLastCheckTime(emptyList(), todayStartMillis)
            emptyList()
        }
    }
}
