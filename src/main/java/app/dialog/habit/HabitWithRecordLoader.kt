/*
 * Loads one habit with its records and coin type, then derives the numbers a habit data screen
 * shows. load first searches HabitsWidgetCache.cachedList when fromCache is false. Otherwise, or
 * when the cache has no match, it reads the Habits row for activity.habitId inside a database
 * transaction and gathers record lists and coin types through the DAO. It then parses every record
 * time in a single pass, building both a timestamp list and a per-day count map. The counts feed
 * buildStatisticsList to produce heatmap entries, the entity supplies streaks and total coin, and
 * everything is packed into ComputedData, with each stage logging its elapsed milliseconds under
 * the HabitDataPerf tag.
 */
package app.dialog.habit

import android.os.SystemClock
import android.util.Log
import android.util.SparseIntArray
import app.collection.LongKeyMap
import app.collection.StringKeyMap
import app.db.DbUtils
import app.habits2.HabitsWidgetCache
import app.util2.CompatUtils as StatisticsUtils
import app.util.DateUtils
import com.bumptech.glide.c_2
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import java.util.Calendar

/**
 * The activity is read only for its habitId in the code here, and fromCache decides whether the
 * shared widget cache is searched before the database.
 */
class HabitWithRecordLoader(
    val fromCache: Boolean,
    val activity: ModularHabitDataActivity,
) {

    /**
     * Returns null when neither the cache nor the database yields an entity, or when that entity
     * has no habitsEntity; otherwise every ComputedData field is filled from the same entity.
     */
    suspend fun load(): ComputedData? {
        // This start mark covers whichever of the cache lookup and the database read actually
        // runs.
        val t0 = SystemClock.elapsedRealtime()
        var entity: HabitWithRecordEntity? = null
        // The cache is searched only when fromCache is false; with fromCache true, entity stays
        // null here and the database branch below always runs.
        if (!fromCache) {
            val tAfterVolatile = HabitsWidgetCache.refreshSeq
            val habitId = activity.habitId
            val emitted = HabitsWidgetCache.cachedList
            // find returns the first entry whose habit id matches, so duplicates in the cached
            // list resolve to the earliest one; a null list or an absent id leaves entity null and
            // falls through to the database.
            entity = emitted?.find { it.habitsEntity?.habits_id == habitId }
        }
        // Captured before the database branch can assign entity, so the log reports whether the
        // cache supplied the data.
        val fromCacheHit = (entity != null)
        if (entity == null) {
            // Not found in the cache: load the habit with its records and coin type from the database
            val dao = HabitsDataBase.getInstance().habitsDao()
            val statement = c_2.a(1, "SELECT * FROM Habits WHERE habits_id = ?")
            // Binds the habit id to the query's single placeholder, so the query matches only rows
            // for that id.
            statement.bindLong(1, activity.habitId)
            val db = dao.db
            // Room's guard against running this blocking transaction while the database is inside
            // a suspending one.
            db.assertNotSuspendingTransaction()
            // The row read and both DAO fetches share one transaction. setTransactionSuccessful is
            // reached only if nothing throws first, and endTransaction in the outer finally then
            // commits, or rolls back after an exception.
            db.beginTransaction()
            try {
                val cursor = DbUtils.query(db, statement, true)
                try {
                    val idxHabitsId = b_2.n(cursor, "habits_id")
                    val idxContent = b_2.n(cursor, "content")
                    val idxAphorism = b_2.n(cursor, "aphorism")
                    val idxBeginTime = b_2.n(cursor, "begin_time")
                    val idxEndTime = b_2.n(cursor, "end_time")
                    val idxCreateTime = b_2.n(cursor, "create_time")
                    val idxType = b_2.n(cursor, "type")
                    val idxIsCommon = b_2.n(cursor, "is_common")
                    val idxRepeatUnit = b_2.n(cursor, "repeat_unit")
                    val idxCustomizeDayUnit = b_2.n(cursor, "customize_day_unit")
                    val idxRecordCountInUnitTime = b_2.n(cursor, "record_count_in_unit_time")
                    val idxWhenShowInWeek = b_2.n(cursor, "when_show_in_week")
                    val idxNoticeTimes = b_2.n(cursor, "notice_times")
                    val idxCoins = b_2.n(cursor, "coins")
                    val idxCoinsStr = b_2.n(cursor, "coins_str")
                    val idxHabitsStatus = b_2.n(cursor, "habits_status")
                    val idxSortNumber = b_2.n(cursor, "sort_number")
                    val idxMainSortNumber = b_2.n(cursor, "main_sort_number")
                    val idxIconPath = b_2.n(cursor, "icon_path")
                    val idxIconThemeColor = b_2.n(cursor, "icon_theme_color")
                    val idxGroupId = b_2.n(cursor, "group_id")
                    val idxTargetStartTime = b_2.n(cursor, "target_start_time")
                    val idxTargetNum = b_2.n(cursor, "target_num")
                    val idxTargetNumFinishReward = b_2.n(cursor, "target_num_finish_reward")
                    val idxIsTargetNonInterruptible = b_2.n(cursor, "isTargetNonInterruptible")
                    val idxNumIncircle = b_2.n(cursor, "num_incircle")
                    val idxReduceCoinPer = b_2.n(cursor, "reduce_coin_per")
                    val idxUseCustomExtraPunchReward = b_2.n(cursor, "useCustomExtraPunchReward")
                    val idxExtraPunchReward = b_2.n(cursor, "extraPunchReward")
                    val idxExtraRecordMode = b_2.n(cursor, "extraRecordMode")
                    val idxRandomRange = b_2.n(cursor, "random_range")
                    val idxDescription = b_2.n(cursor, "description")
                    val idxShowDescriptionCard = b_2.n(cursor, "show_description_card")
                    val idxTaskDuration = b_2.n(cursor, "taskDuration")
                    val idxDraneNixRecordTimeStyle = b_2.n(cursor, "draneNixRecordTimeStyle")
                    val idxShowWeekHeatmap = b_2.n(cursor, "show_week_heatmap")
                    val idxShowMonthHeatmap = b_2.n(cursor, "show_month_heatmap")
                    val idxShowYearHeatmap = b_2.n(cursor, "show_year_heatmap")
                    val idxLastCheckTime = b_2.n(cursor, "lastCheckTime")
                    val idxCoinTypeUUID = b_2.n(cursor, "coinTypeUUID")
                    val idxFineCoinTypeUUID = b_2.n(cursor, "fineCoinTypeUUID")
                    // Keyed by habit id; each id found on the cursor gets an empty list before the
                    // map is passed to the DAO below.
                    val recordsById = LongKeyMap<ArrayList<HabitsRecordEntity>>()
                    // Coin type UUIDs are entered with null values as placeholders; the values
                    // read back later come from whatever the DAO call leaves in the map.
                    val coinTypesById = StringKeyMap<CoinTypeEntity?>(0)
                    // This first pass only collects keys; no entity is built until the cursor is
                    // repositioned below.
                    while (cursor.moveToNext()) {
                        if (!cursor.isNull(idxHabitsId)) {
                            val key = cursor.getLong(idxHabitsId)
                            // The existence check keeps a single list per id, so a repeated id
                            // does not replace a list that is already there.
                            if (recordsById.get(key, null) == null) {
                                recordsById.put(ArrayList(), key)
                            }
                        }
                        if (!cursor.isNull(idxCoinTypeUUID)) {
                            coinTypesById.put(cursor.getString(idxCoinTypeUUID), null)
                        }
                    }
                    // Rewinds after the key pass; the entity is then built from moveToFirst, so
                    // only the first row can become the result.
                    cursor.moveToPosition(-1)
                    // Both maps are handed to the DAO only after every key has been collected; the
                    // record list and coin type read back below depend on what these calls store.
                    dao.fetchHabitsRecords(recordsById)
                    dao.fetchCoinTypes(coinTypesById)
                    // When the query returns no row, entity becomes null and load returns null at
                    // the check after the timing log.
                    entity = if (cursor.moveToFirst()) {
                        // A row in which every column is null produces a null habitsEntity rather
                        // than an object with empty fields, and load then returns null.
                        val allNull = cursor.isNull(idxHabitsId) && cursor.isNull(idxContent) &&
                            cursor.isNull(idxAphorism) && cursor.isNull(idxBeginTime) &&
                            cursor.isNull(idxEndTime) && cursor.isNull(idxCreateTime) &&
                            cursor.isNull(idxType) && cursor.isNull(idxIsCommon) &&
                            cursor.isNull(idxRepeatUnit) && cursor.isNull(idxCustomizeDayUnit) &&
                            cursor.isNull(idxRecordCountInUnitTime) && cursor.isNull(idxWhenShowInWeek) &&
                            cursor.isNull(idxNoticeTimes) && cursor.isNull(idxCoins) &&
                            cursor.isNull(idxCoinsStr) && cursor.isNull(idxHabitsStatus) &&
                            cursor.isNull(idxSortNumber) && cursor.isNull(idxMainSortNumber) &&
                            cursor.isNull(idxIconPath) && cursor.isNull(idxIconThemeColor) &&
                            cursor.isNull(idxGroupId) && cursor.isNull(idxTargetStartTime) &&
                            cursor.isNull(idxTargetNum) && cursor.isNull(idxTargetNumFinishReward) &&
                            cursor.isNull(idxIsTargetNonInterruptible) && cursor.isNull(idxNumIncircle) &&
                            cursor.isNull(idxReduceCoinPer) && cursor.isNull(idxUseCustomExtraPunchReward) &&
                            cursor.isNull(idxExtraPunchReward) && cursor.isNull(idxExtraRecordMode) &&
                            cursor.isNull(idxRandomRange) && cursor.isNull(idxDescription) &&
                            cursor.isNull(idxShowDescriptionCard) && cursor.isNull(idxTaskDuration) &&
                            cursor.isNull(idxDraneNixRecordTimeStyle) && cursor.isNull(idxShowWeekHeatmap) &&
                            cursor.isNull(idxShowMonthHeatmap) && cursor.isNull(idxShowYearHeatmap) &&
                            cursor.isNull(idxLastCheckTime) && cursor.isNull(idxCoinTypeUUID) &&
                            cursor.isNull(idxFineCoinTypeUUID)
                        // Nullable columns are mapped to null explicitly. The coins,
                        // useCustomExtraPunchReward, taskDuration and lastCheckTime columns are
                        // read directly without a null check.
                        val loadedHabit: HabitsEntity? = if (allNull) null else HabitsEntity().apply {
                            setHabits_id(cursor.getLong(idxHabitsId))
                            setContent(if (cursor.isNull(idxContent)) null else cursor.getString(idxContent))
                            setAphorism(if (cursor.isNull(idxAphorism)) null else cursor.getString(idxAphorism))
                            setBegin_time(if (cursor.isNull(idxBeginTime)) null else cursor.getString(idxBeginTime))
                            setEnd_time(if (cursor.isNull(idxEndTime)) null else cursor.getString(idxEndTime))
                            setCreate_time(if (cursor.isNull(idxCreateTime)) null else cursor.getString(idxCreateTime))
                            setType(if (cursor.isNull(idxType)) null else cursor.getString(idxType))
                            setIs_common(if (cursor.isNull(idxIsCommon)) null else cursor.getInt(idxIsCommon))
                            setRepeat_unit(if (cursor.isNull(idxRepeatUnit)) null else cursor.getInt(idxRepeatUnit))
                            setCustomize_day_unit(
                                if (cursor.isNull(idxCustomizeDayUnit)) null else cursor.getInt(idxCustomizeDayUnit)
                            )
                            setRecord_count_in_unit_time(
                                if (cursor.isNull(idxRecordCountInUnitTime)) null
                                else cursor.getInt(idxRecordCountInUnitTime)
                            )
                            setWhen_show_in_week(
                                if (cursor.isNull(idxWhenShowInWeek)) null else cursor.getString(idxWhenShowInWeek)
                            )
                            setNotice_times(if (cursor.isNull(idxNoticeTimes)) null else cursor.getString(idxNoticeTimes))
                            setCoins(cursor.getLong(idxCoins))
                            setCoins_str(if (cursor.isNull(idxCoinsStr)) null else cursor.getString(idxCoinsStr))
                            setHabits_status(if (cursor.isNull(idxHabitsStatus)) null else cursor.getInt(idxHabitsStatus))
                            setSort_number(if (cursor.isNull(idxSortNumber)) null else cursor.getInt(idxSortNumber))
                            setMain_sort_number(
                                if (cursor.isNull(idxMainSortNumber)) null else cursor.getInt(idxMainSortNumber)
                            )
                            setIcon_path(if (cursor.isNull(idxIconPath)) null else cursor.getString(idxIconPath))
                            setIcon_theme_color(
                                if (cursor.isNull(idxIconThemeColor)) null else cursor.getString(idxIconThemeColor)
                            )
                            setGroup_id(if (cursor.isNull(idxGroupId)) null else cursor.getInt(idxGroupId))
                            setTarget_start_time(
                                if (cursor.isNull(idxTargetStartTime)) null else cursor.getString(idxTargetStartTime)
                            )
                            setTarget_num(if (cursor.isNull(idxTargetNum)) null else cursor.getInt(idxTargetNum))
                            setTarget_num_finish_reward(
                                if (cursor.isNull(idxTargetNumFinishReward)) null
                                else cursor.getString(idxTargetNumFinishReward)
                            )
                            setIsTargetNonInterruptible(
                                if (cursor.isNull(idxIsTargetNonInterruptible)) null
                                else cursor.getString(idxIsTargetNonInterruptible)
                            )
                            setNum_incircle(if (cursor.isNull(idxNumIncircle)) null else cursor.getInt(idxNumIncircle))
                            setReduce_coin_per(
                                if (cursor.isNull(idxReduceCoinPer)) null else cursor.getString(idxReduceCoinPer)
                            )
                            // The integer column becomes a Boolean by comparing with zero, so any
                            // non-zero value, such as 2, reads as true.
                            setUseCustomExtraPunchReward(cursor.getInt(idxUseCustomExtraPunchReward) != 0)
                            setExtraPunchReward(
                                if (cursor.isNull(idxExtraPunchReward)) null else cursor.getString(idxExtraPunchReward)
                            )
                            setExtraRecordMode(
                                if (cursor.isNull(idxExtraRecordMode)) null else cursor.getInt(idxExtraRecordMode)
                            )
                            setRandom_range(if (cursor.isNull(idxRandomRange)) null else cursor.getInt(idxRandomRange))
                            setDescription(if (cursor.isNull(idxDescription)) null else cursor.getString(idxDescription))
                            setShowDescriptionCard(
                                if (cursor.isNull(idxShowDescriptionCard)) null else cursor.getInt(idxShowDescriptionCard)
                            )
                            setTaskDuration(cursor.getLong(idxTaskDuration))
                            setDraneNixRecordTimeStyle(
                                if (cursor.isNull(idxDraneNixRecordTimeStyle)) null
                                else cursor.getInt(idxDraneNixRecordTimeStyle)
                            )
                            setShowWeekHeatmap(
                                if (cursor.isNull(idxShowWeekHeatmap)) null else cursor.getInt(idxShowWeekHeatmap)
                            )
                            setShowMonthHeatmap(
                                if (cursor.isNull(idxShowMonthHeatmap)) null else cursor.getInt(idxShowMonthHeatmap)
                            )
                            setShowYearHeatmap(
                                if (cursor.isNull(idxShowYearHeatmap)) null else cursor.getInt(idxShowYearHeatmap)
                            )
                            setLastCheckTime(cursor.getLong(idxLastCheckTime))
                            setCoinTypeUUID(if (cursor.isNull(idxCoinTypeUUID)) null else cursor.getString(idxCoinTypeUUID))
                            setFineCoinTypeUUID(
                                if (cursor.isNull(idxFineCoinTypeUUID)) null else cursor.getString(idxFineCoinTypeUUID)
                            )
                        }
                        // Looks up the list registered for this row's id in the first pass; a null
                        // id skips the lookup.
                        val recordList = if (!cursor.isNull(idxHabitsId)) {
                            recordsById.get(cursor.getLong(idxHabitsId), null)
                        } else {
                            null
                        }
                        // The coin type is looked up by the same UUID key used in the first pass,
                        // and a null UUID gives no coin type.
                        val coinType = if (!cursor.isNull(idxCoinTypeUUID)) {
                            coinTypesById.getOrDefault(cursor.getString(idxCoinTypeUUID), null)
                        } else {
                            null
                        }
                        val loaded = HabitWithRecordEntity()
                        loaded.habitsEntity = loadedHabit
                        // A missing list becomes an empty ArrayList, so an entity loaded here
                        // never carries a null record list.
                        loaded.habitsRecordEntityList = recordList ?: ArrayList()
                        loaded.coinTypeEntity = coinType
                        loaded
                    } else {
                        null
                    }
                    db.setTransactionSuccessful()
                } finally {
                    // The cursor and statement are released on both success and failure, before
                    // the outer finally ends the transaction.
                    cursor.close()
                    statement.release()
                }
            } finally {
                db.endTransaction()
            }
        }
        // Elapsed milliseconds for whichever source supplied the entity.
        val getHabitWithRecordNanos = SystemClock.elapsedRealtime() - t0
        Log.d("HabitDataPerf", "  IO: getHabitWithRecord: ${getHabitWithRecordNanos}ms (fromCache=${fromCacheHit})")

        // Either a missing entity or a missing habit inside it ends the load with null, before any
        // statistics are computed.
        val willRun = entity ?: return null
        val habit = willRun.habitsEntity ?: return null

        val t1 = SystemClock.elapsedRealtime()
        // One Calendar is reused for every record. The key below reads it right after
        // parseDateInto, so it relies on that call leaving the parsed time in statCal.
        val statCal = DateUtils.newCalendar()
        val records = willRun.habitsRecordEntityList
        // A null record list counts as zero records, which gives empty initial capacities and
        // skips the loop.
        val recordCount = records?.size ?: 0
        val timestamps = ArrayList<Long>(recordCount)
        // Maps each integer day key to the number of records on that day; it is presized to the
        // record count, which bounds the number of distinct days.
        val dayCountsMap = SparseIntArray(recordCount)
        // Timestamps keep record order. Calendar.MONTH is zero-based, hence the +1 in the key:
        // month index 2 and day 7 give YEAR*10000 + 300 + 7.
        records?.forEach { record ->
            timestamps.add(DateUtils.parseDateInto(record.record_time, statCal))
            // Day key in the form yyyyMMdd
            val key = statCal.get(Calendar.YEAR) * 10000 +
                (statCal.get(Calendar.MONTH) + 1) * 100 +
                statCal.get(Calendar.DAY_OF_MONTH)
            // An unseen day reads as 0, so a day with two records goes 0 to 1 to 2, and duplicates
            // on one day add up rather than overwrite.
            val cur = dayCountsMap.get(key, 0)
            dayCountsMap.put(key, cur + 1)
        }
        val singlePassNanos = SystemClock.elapsedRealtime() - t1
        Log.d("HabitDataPerf", "  IO: singlePassParse+zeroAllocMap: ${singlePassNanos}ms (records=${recordCount})")

        val t2 = SystemClock.elapsedRealtime()
        // StatisticsUtils is an import alias for CompatUtils. repeat_unit and
        // record_count_in_unit_time must be non-null, or !! throws NullPointerException and load
        // fails; a null customize_day_unit is passed as 1.
        val entries = StatisticsUtils.buildStatisticsList(
            dayCountsMap,
            habit.repeat_unit!!,
            habit.record_count_in_unit_time!!,
            habit.customize_day_unit ?: 1
        )
        // Each statistics entry is copied into a HeatmapEntry carrying its year, month, day and
        // level, keeping the order buildStatisticsList produced.
        val statisticsData = entries.map { HeatmapEntry(it.year, it.month, it.day, it.level) }.toList()
        val heatmapNanos = SystemClock.elapsedRealtime() - t2
        Log.d("HabitDataPerf", "  IO: colorLevel+heatmap build: ${heatmapNanos}ms (entries=${statisticsData.size})")

        val t3 = SystemClock.elapsedRealtime()
        // The returned pair destructures into the current and the best streak, both computed by
        // the entity from the timestamps in record order.
        val (streak, bestStreak) = willRun.computeStreaks(timestamps)
        val streaksNanos = SystemClock.elapsedRealtime() - t3
        Log.d("HabitDataPerf", "  IO: streaks(current=$streak, best=$bestStreak): ${streaksNanos}ms")

        val coin = willRun.getTotalCoin()
        // Read again from the entity's list, so it matches recordCount for the same list and is 0
        // when the list is null.
        val totalRecordsCount = willRun.habitsRecordEntityList?.size ?: 0
        // Besides the derived results, the raw timestamps and the per-day count map built above
        // are returned as well, in constructor order.
        return ComputedData(
            willRun,
            streak,
            bestStreak,
            coin,
            totalRecordsCount,
            statisticsData,
            timestamps,
            dayCountsMap
        )
    }

}
