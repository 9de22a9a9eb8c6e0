/*
 * Loads one wish with its records and coin type from the database and turns them into the figures
 * the wish data screen shows. load runs a query by the activity's wishId inside a transaction,
 * collects the related keys, fills record lists and coin types through the DAO, and builds a
 * WishWithRecordEntity from the first row. It then stores the wish on the activity, counts records
 * per calendar day, converts those counts into heatmap coordinates and returns everything in a
 * ComputedData2. It returns null when no row matches or every column of the row is null.
 */
package app.dialog.habit

import android.os.SystemClock
import android.util.Log
import android.util.SparseIntArray
import app.collection.LongKeyMap
import app.collection.StringKeyMap
import app.collections.CollectionUtils2
import app.collections.ListUtils
import app.data.WishRecordDao
import app.util.DateUtils
import app.util2.CompatUtils
import com.bumptech.glide.c_2
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import util2.CommonUtils

/**
 * Holds only the activity, which supplies wishId and receives the loaded wish as a side effect of
 * load.
 */
class WishDataLoader(
    private val activity: ModularWishDataActivity
) {
    /**
     * Queries the database synchronously and then computes statistics in the same call, returning
     * null if the wish is missing.
     */
    fun load(): ComputedData2? {
        val wishRecordDao: WishRecordDao = HabitsDataBase.getInstance().wishDao()
        val wishId = activity.wishId
        val sql = "SELECT * FROM Wish WHERE wish_id = ?"
        // The statement is created for one bind argument and wishId is bound at index 1, the
        // single ? in the query; it is released in the inner finally.
        val statement = c_2.a(1, sql)
        var argIndex = 1
        statement.bindLong(argIndex, wishId)
        // The DAO's database is cast to HabitsDataBase_Impl; the cast throws if __db is of another
        // type.
        val toMatrixCursor: HabitsDataBase = wishRecordDao.__db as HabitsDataBase_Impl
        toMatrixCursor.assertNotSuspendingTransaction()
        // The wish query and both relation loads run in one transaction; endTransaction in the
        // outer finally runs even if mapping throws, and the work counts as successful only if
        // setTransactionSuccessful was reached.
        toMatrixCursor.beginTransaction()
        var wishWithRecordEntity2: WishWithRecordEntity? = null
        try {
            val columnIndexOrThrow = CommonUtils.toMatrixCursor(toMatrixCursor, statement, true)
            try {
                // Each result of b_2.n is used below as the cursor column index for that name.
                val columnIndexOrThrow2 = b_2.n(columnIndexOrThrow, "wish_id")
                val columnIndexOrThrow3 = b_2.n(columnIndexOrThrow, "wish_content")
                val columnIndexOrThrow4 = b_2.n(columnIndexOrThrow, "wish_price")
                val columnIndexOrThrow5 = b_2.n(columnIndexOrThrow, "wish_price_str")
                val columnIndexOrThrow6 = b_2.n(columnIndexOrThrow, "status")
                val columnIndexOrThrow7 = b_2.n(columnIndexOrThrow, "create_time")
                val columnIndexOrThrow8 = b_2.n(columnIndexOrThrow, "sort_number")
                val columnIndexOrThrow9 = b_2.n(columnIndexOrThrow, "icon_path")
                val columnIndexOrThrow10 = b_2.n(columnIndexOrThrow, "icon_theme_color")
                val columnIndexOrThrow11 = b_2.n(columnIndexOrThrow, "repeat_unit")
                val columnIndexOrThrow12 = b_2.n(columnIndexOrThrow, "customize_day_unit")
                val columnIndexOrThrow13 = b_2.n(columnIndexOrThrow, "record_maxcount_in_unit_time")
                val columnIndexOrThrow14 = b_2.n(columnIndexOrThrow, "description")
                val columnIndexOrThrow15 = b_2.n(columnIndexOrThrow, "show_description_card")
                val columnIndexOrThrow16 = b_2.n(columnIndexOrThrow, "taskDuration")
                val columnIndexOrThrow17 = b_2.n(columnIndexOrThrow, "draneNixRecordTimeStyle")
                val columnIndexOrThrow18 = b_2.n(columnIndexOrThrow, "show_week_heatmap")
                val columnIndexOrThrow19 = b_2.n(columnIndexOrThrow, "show_month_heatmap")
                val columnIndexOrThrow20 = b_2.n(columnIndexOrThrow, "show_year_heatmap")
                val columnIndexOrThrow21 = b_2.n(columnIndexOrThrow, "group_id")
                val columnIndexOrThrow22 = b_2.n(columnIndexOrThrow, "coinTypeUUID")
                // longSparseArray maps a wish id to its record list and arrayMap maps a coin type
                // UUID to its entity; both get their keys first and their values from the DAO
                // later.
                val longSparseArray = LongKeyMap<ArrayList<WishRecordEntity?>>()
                val arrayMap = StringKeyMap<CoinTypeEntity>(0)
                // First pass: collect the keys of the related records and coin types
                while (columnIndexOrThrow.moveToNext()) {
                    // A list is created only the first time an id appears, so duplicate ids share
                    // one list, and a null wish_id adds no key; put takes the value first and the
                    // key second.
                    if (!columnIndexOrThrow.isNull(columnIndexOrThrow2)) {
                        val j = columnIndexOrThrow.getLong(columnIndexOrThrow2)
                        if (longSparseArray.get(j, null) == null) {
                            longSparseArray.put(ArrayList(), j)
                        }
                    }
                    if (!columnIndexOrThrow.isNull(columnIndexOrThrow22)) {
                        val key = columnIndexOrThrow.getString(columnIndexOrThrow22)
                        // The UUID is registered with a null value as a placeholder to be filled
                        // by loadCoinTypesByUuid.
                        arrayMap.put(key, null as CoinTypeEntity?)
                    }
                }
                // The cursor is rewound after the key pass so its rows can be read again.
                columnIndexOrThrow.moveToPosition(-1)
                // These loads must come after the key pass and before the row mapping, because the
                // mapping reads the record list and coin type back out of these maps.
                wishRecordDao.loadWishRecords(longSparseArray)
                wishRecordDao.loadCoinTypesByUuid(arrayMap)
                // Only the first row is mapped into the result; further rows add nothing to it,
                // though their keys were already collected.
                if (columnIndexOrThrow.moveToFirst()) {
                    var arrayList: WishEntity? = null
                    // The wish entity is built unless all 21 columns are null; for an all-null row
                    // it stays null and load later returns null.
                    if (!(columnIndexOrThrow.isNull(columnIndexOrThrow2) && columnIndexOrThrow.isNull(columnIndexOrThrow3) && columnIndexOrThrow.isNull(columnIndexOrThrow4)
                                && columnIndexOrThrow.isNull(columnIndexOrThrow5) && columnIndexOrThrow.isNull(columnIndexOrThrow6) && columnIndexOrThrow.isNull(
                            columnIndexOrThrow7
                        ) && columnIndexOrThrow.isNull(columnIndexOrThrow8) && columnIndexOrThrow.isNull(columnIndexOrThrow9) && columnIndexOrThrow.isNull(
                            columnIndexOrThrow10
                        ) && columnIndexOrThrow.isNull(columnIndexOrThrow11) && columnIndexOrThrow.isNull(columnIndexOrThrow12) && columnIndexOrThrow.isNull(
                            columnIndexOrThrow13
                        ) && columnIndexOrThrow.isNull(columnIndexOrThrow14) && columnIndexOrThrow.isNull(columnIndexOrThrow15) && columnIndexOrThrow.isNull(
                            columnIndexOrThrow16
                        ) && columnIndexOrThrow.isNull(columnIndexOrThrow17) && columnIndexOrThrow.isNull(columnIndexOrThrow18) && columnIndexOrThrow.isNull(
                            columnIndexOrThrow19
                        ) && columnIndexOrThrow.isNull(columnIndexOrThrow20) && columnIndexOrThrow.isNull(columnIndexOrThrow21) && columnIndexOrThrow.isNull(
                            columnIndexOrThrow22
                        ))
                    ) {
                        val wishEntity = WishEntity()
                        // wish_id, wish_price and taskDuration are read with getLong without a
                        // null check; every other column becomes null when the stored value is
                        // null.
                        wishEntity.wish_id = columnIndexOrThrow.getLong(columnIndexOrThrow2)
                        wishEntity.wish_content = if (columnIndexOrThrow.isNull(columnIndexOrThrow3)) null else columnIndexOrThrow.getString(columnIndexOrThrow3)
                        wishEntity.wish_price = columnIndexOrThrow.getLong(columnIndexOrThrow4)
                        wishEntity.wish_price_str = if (columnIndexOrThrow.isNull(columnIndexOrThrow5)) null else columnIndexOrThrow.getString(columnIndexOrThrow5)
                        wishEntity.status = if (columnIndexOrThrow.isNull(columnIndexOrThrow6)) null else columnIndexOrThrow.getInt(columnIndexOrThrow6)
                        wishEntity.create_time = if (columnIndexOrThrow.isNull(columnIndexOrThrow7)) null else columnIndexOrThrow.getString(columnIndexOrThrow7)
                        wishEntity.sort_number = if (columnIndexOrThrow.isNull(columnIndexOrThrow8)) null else columnIndexOrThrow.getInt(columnIndexOrThrow8)
                        wishEntity.icon_path = if (columnIndexOrThrow.isNull(columnIndexOrThrow9)) null else columnIndexOrThrow.getString(columnIndexOrThrow9)
                        wishEntity.icon_theme_color = if (columnIndexOrThrow.isNull(columnIndexOrThrow10)) null else columnIndexOrThrow.getString(columnIndexOrThrow10)
                        wishEntity.repeat_unit = if (columnIndexOrThrow.isNull(columnIndexOrThrow11)) null else columnIndexOrThrow.getInt(columnIndexOrThrow11)
                        wishEntity.customize_day_unit = if (columnIndexOrThrow.isNull(columnIndexOrThrow12)) null else columnIndexOrThrow.getInt(columnIndexOrThrow12)
                        wishEntity.record_maxcount_in_unit_time = if (columnIndexOrThrow.isNull(columnIndexOrThrow13)) null else columnIndexOrThrow.getInt(columnIndexOrThrow13)
                        wishEntity.description = if (columnIndexOrThrow.isNull(columnIndexOrThrow14)) null else columnIndexOrThrow.getString(columnIndexOrThrow14)
                        wishEntity.showDescriptionCard = if (columnIndexOrThrow.isNull(columnIndexOrThrow15)) null else columnIndexOrThrow.getInt(columnIndexOrThrow15)
                        wishEntity.taskDuration = columnIndexOrThrow.getLong(columnIndexOrThrow16)
                        wishEntity.draneNixRecordTimeStyle = if (columnIndexOrThrow.isNull(columnIndexOrThrow17)) null else columnIndexOrThrow.getInt(columnIndexOrThrow17)
                        wishEntity.showWeekHeatmap = if (columnIndexOrThrow.isNull(columnIndexOrThrow18)) null else columnIndexOrThrow.getInt(columnIndexOrThrow18)
                        wishEntity.showMonthHeatmap = if (columnIndexOrThrow.isNull(columnIndexOrThrow19)) null else columnIndexOrThrow.getInt(columnIndexOrThrow19)
                        wishEntity.showYearHeatmap = if (columnIndexOrThrow.isNull(columnIndexOrThrow20)) null else columnIndexOrThrow.getInt(columnIndexOrThrow20)
                        wishEntity.group_id = if (columnIndexOrThrow.isNull(columnIndexOrThrow21)) null else columnIndexOrThrow.getInt(columnIndexOrThrow21)
                        wishEntity.coinTypeUUID = if (columnIndexOrThrow.isNull(columnIndexOrThrow22)) null else columnIndexOrThrow.getString(columnIndexOrThrow22)
                        arrayList = wishEntity
                    }
                    // The record list is looked up by the row's wish_id; a null id or an id
                    // without a list falls back to a new empty list, so wishRecordEntityList is
                    // never null once a row exists.
                    var arrayList2: ArrayList<WishRecordEntity?>?
                    if (columnIndexOrThrow.isNull(columnIndexOrThrow2)) {
                        arrayList2 = null
                    } else {
                        arrayList2 = longSparseArray.get(columnIndexOrThrow.getLong(columnIndexOrThrow2), null)
                    }
                    if (arrayList2 == null) {
                        arrayList2 = ArrayList()
                    }
                    var arrayList3: CoinTypeEntity? = null
                    // The coin type stays null when coinTypeUUID is null or nothing was loaded for
                    // that UUID.
                    if (!columnIndexOrThrow.isNull(columnIndexOrThrow22)) {
                        val string2 = columnIndexOrThrow.getString(columnIndexOrThrow22)
                        arrayList3 = arrayMap.getOrDefault(string2, null as CoinTypeEntity?)
                    }
                    val wishWithRecordEntity = WishWithRecordEntity()
                    wishWithRecordEntity.wishEntity = arrayList
                    wishWithRecordEntity.wishRecordEntityList = arrayList2
                    wishWithRecordEntity.coinTypeEntity = arrayList3
                    wishWithRecordEntity2 = wishWithRecordEntity
                }
                toMatrixCursor.setTransactionSuccessful()
            } finally {
                // Cursor and statement are closed in the inner finally, before the transaction
                // ends.
                columnIndexOrThrow.close()
                statement.release()
            }
        } finally {
            toMatrixCursor.endTransaction()
        }
        // No row, or an all-null row, returns null without touching the activity.
        if (wishWithRecordEntity2?.wishEntity == null) return null
        val wishEntity = wishWithRecordEntity2.wishEntity
        // The activity receives the wish before statistics are computed, so it stays set even if a
        // later step throws.
        activity.wish = wishEntity
        // The parse step is timed and logged under WishDataPerf; the timing does not affect the
        // result.
        val finishTIO = SystemClock.elapsedRealtime()
        val calendar = DateUtils.newCalendar()
        val list = wishWithRecordEntity2.wishRecordEntityList
        val list2 = if (list != null) {
            val size = list.size
            size
        } else 0
        // Both containers are sized to the record count, which is 0 when the list is null.
        val recordTimeMillisList = ArrayList<Long>(list2)
        val intArray = SparseIntArray(list2)
        if (list != null) {
            for (i in 0 until list.size) {
                // Each record_time is parsed into the one shared calendar, and its millisecond
                // value is kept in record order.
                val parseDateInto = DateUtils.parseDateInto(list[i].record_time, calendar)
                recordTimeMillisList.add(parseDateInto)
                val year = calendar.get(1)
                // The day key is year*10000 + (month+1)*100 + day from Calendar.YEAR, MONTH
                // (zero-based, hence +1) and DAY_OF_MONTH; for 5 March 2024 MONTH is 2, so
                // 2024*10000 + 3*100 + 5 = 20240305.
                val key = (calendar.get(2) + 1) * 100 + year * 10000 + calendar.get(5)
                // Counts records per day: two records on 5 March 2024 leave 2 under key 20240305.
                intArray.put(key, intArray.get(key, 0) + 1)
            }
        }
        Log.d("WishDataPerf", "  IO: singlePassParse+zeroAllocMap: ${(SystemClock.elapsedRealtime() - finishTIO)}ms (records=$list2)")
        val finishTComp = SystemClock.elapsedRealtime()
        // repeat_unit and record_maxcount_in_unit_time must be non-null here, otherwise !! throws
        // NullPointerException.
        val repeatUnit = wishEntity!!.repeat_unit!!
        val maxCount = wishEntity!!.record_maxcount_in_unit_time!!
        val rawCustomizeDayUnit = wishEntity!!.customize_day_unit
        // A null customize_day_unit counts as 1.
        val customizeDayUnit = rawCustomizeDayUnit ?: 1
        // The per-day counts, repeat unit, max count and day unit go to buildStatisticsList; each
        // item's year, month, day and level is then copied into a HeatmapCoordinate, keeping the
        // list order.
        val buildStatisticsList = CompatUtils.buildStatisticsList(intArray, repeatUnit, maxCount, customizeDayUnit)
        // Initial capacity comes from collectionSizeOrDefault with 10 as the fallback; it only
        // sizes the list.
        val heatmapEntries = ArrayList<HeatmapCoordinate>(CollectionUtils2.collectionSizeOrDefault(buildStatisticsList, 10))
        for (item in buildStatisticsList) {
            val coordinate = HeatmapCoordinate(item.year, item.month, item.day, item.level)
            heatmapEntries.add(coordinate)
        }
        // The heatmap list is handed out through ListUtils.toReadOnly rather than as the ArrayList
        // built above.
        val readOnlyList = ListUtils.toReadOnly(heatmapEntries)
        val rawTaskName = wishEntity!!.wish_content
        val taskName = rawTaskName
        // A null wish_content is shown under the name Wish.
        val endTaskName = if (taskName == null) "Wish" else taskName
        val primaryColor = wishEntity!!.icon_theme_color
        // coinTypeUUID must be non-null as well; a wish without a coin type makes !! throw here.
        val rawCoinTypeUUID2 = wishEntity!!.coinTypeUUID!!
        val price = wishEntity!!.wish_price
        // completedRecords takes totalCoin from the combined entity, not a count of records.
        val completedRecords = wishWithRecordEntity2.totalCoin
        // recordList carries the record count, not the list, which goes in wishRecordEntityList;
        // daysOfWeekCompleted receives the record times in milliseconds, and perDayCompletedMap is
        // the same day-key counts the heatmap was built from.
        return ComputedData2(
            coinTypeUUID = rawCoinTypeUUID2,
            recordList = list2,
            completedRecords = completedRecords,
            data = readOnlyList,
            daysOfWeekCompleted = recordTimeMillisList,
            iconThemeColor = primaryColor,
            wishRecordEntityList = list,
            price = price,
            taskName = endTaskName,
            perDayCompletedMap = intArray
        )
    }
}
