/*
 * Turns the database's habit, wish and fine records into LiveData for the statistics screen.
 * startLoadingData merges three Room queries and observes the merged list with ChartObserver;
 * refreshAll later reruns the work as a ChartTask on the single chart thread. Each refresh method
 * filters records with matchesFilter, buckets them with periodRange and slotOf, and publishes only
 * if its request id is still the latest, so results of superseded requests are dropped. Ranking
 * results are cached per DrateVikQueryKey until refreshAll bumps sourceVersion and clears the
 * cache.
 */
package app.chart

import android.os.Looper
import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.RoomSQLiteQuery
import app.dratevik.event.ChartData
import app.habits.dao.HistoricRecordsQuery
import app.privivik.CoinIcons
import app.util.DateUtils
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity
import com.peldelin.todolist.plan.wish.data.entity.FinesHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.WishHistoricRecordsEntity
import java.util.Calendar
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

/**
 * Data of the statistics tab (DrateVikFragment): the habit, wish and fine records of the
 * database, reduced on a background thread to the records chart (check-ins per slot), the coins
 * chart (income and expense per slot), totals, the coin-type summary, the fines ranking and the
 * activity heatmap. Periods: 1 week, 2 month, 3 year. Slots: day of the week counted from the
 * first day of the week (1..7), day of the month, or month (1..12).
 */
class DrateVikViewModel : ViewModel() {

    /**
     * Helpers callable from any thread; targetId lives here, so it is shared by every instance of
     * this view model.
     */
    companion object {
        /** Habit whose own chart is kept as well (set by the habit data page); -1 for none. */
        @JvmField
        var targetId: Long = -1L

        /** The habit data page's name for [targetId]. */
        @JvmStatic
        var unset: Long
            get() = targetId
            set(value) { targetId = value }

        /** The habit, wish and fine records (HistoricRecordsQuery kinds 1, 0 and 2), as HabitRecordRepository reads them. */
        const val HABIT_RECORDS_SQL = "SELECT HabitsRecord.record_id,HabitsRecord.habits_id,HabitsRecord.record_time,Habits.content,Habits.coins,Habits.coins_str,Habits.icon_path,HabitsRecord.real_coin, Habits.icon_theme_color,Habits.group_id, HabitsRecord.coinTypeUUID FROM HabitsRecord INNER JOIN Habits on HabitsRecord.habits_id == Habits.habits_id"
        /**
         * Wish records carry no group column, so matchesFilter rejects them whenever any group is
         * selected.
         */
        const val WISH_RECORDS_SQL = "SELECT WishRecord.record_id,WishRecord.wish_id,WishRecord.record_time,Wish.wish_content,Wish.wish_price,Wish.wish_price_str,Wish.icon_path,WishRecord.real_coin, Wish.icon_theme_color, WishRecord.coinTypeUUID FROM WishRecord INNER JOIN Wish on WishRecord.wish_id == Wish.wish_id"
        /**
         * The LEFT JOIN keeps fines whose habit row is gone; name and icon_path are then null.
         */
        const val FINE_RECORDS_SQL = "SELECT DelayFinesRecordEntity.record_id, DelayFinesRecordEntity.record_time, DelayFinesRecordEntity.real_coin, Habits.content AS name, Habits.icon_path AS icon_path, DelayFinesRecordEntity.coinTypeUUID, DelayFinesRecordEntity.habitId AS habitId FROM DelayFinesRecordEntity LEFT JOIN Habits ON DelayFinesRecordEntity.habitId = Habits.habits_id "

        /**
         * One day in milliseconds, used by buildHeatmap to turn a time gap into a count of days.
         */
        private const val DAY_MS = 24L * 60 * 60 * 1000
        /**
         * Twenty weeks, giving 140 heatmap cells.
         */
        const val HEATMAP_DAYS = 7 * 20

        @JvmStatic
        fun logError(location: String, throwable: Throwable) {
            Log.e("DrateVikViewModel", location, throwable)
        }

        /** Sets the value on the main thread, posts it from any other; unless [force], only a changed value. */
        @JvmStatic
        fun <T> publish(liveData: MutableLiveData<T>, value: T, force: Boolean) {
            // With force false, a value equal by equals is skipped; every caller in this class
            // passes true, so each publish notifies observers.
            if (!force && liveData.value == value) return
            // postValue from a background thread coalesces: if several posts land before the main
            // thread runs, observers see only the last one.
            if (Looper.myLooper() == Looper.getMainLooper()) liveData.value = value else liveData.postValue(value)
        }

        /** First and last millisecond (exclusive end) of the period holding [time]. */
        @JvmStatic
        fun periodRange(period: Int, time: Long, firstDayOfWeek: Int): LongArray {
            // Uses the default time zone and locale.
            val c = Calendar.getInstance()
            c.firstDayOfWeek = firstDayOfWeek
            c.timeInMillis = time
            // Truncates to local midnight so every range starts on a day boundary.
            c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
            when (period) {
                // Example: any time on 17 March gives [1 March 00:00, 1 April 00:00).
                2 -> { c.set(Calendar.DAY_OF_MONTH, 1); val s = c.timeInMillis; c.add(Calendar.MONTH, 1); return longArrayOf(s, c.timeInMillis) }
                // Example: any time in 2024 gives [1 Jan 2024, 1 Jan 2025), 366 days for a leap
                // year.
                3 -> { c.set(Calendar.DAY_OF_YEAR, 1); val s = c.timeInMillis; c.add(Calendar.YEAR, 1); return longArrayOf(s, c.timeInMillis) }
                else -> {
                    // Steps back a day at a time until the weekday equals firstDayOfWeek, at most
                    // six steps; Wednesday (4) with Sunday (1) first steps back three days.
                    while (c.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) c.add(Calendar.DAY_OF_MONTH, -1)
                    // The end lies seven calendar days after the start and is exclusive.
                    val s = c.timeInMillis; c.add(Calendar.DAY_OF_MONTH, 7); return longArrayOf(s, c.timeInMillis)
                }
            }
        }

        /** Slot of [millis] in its period: 1..7 from the first day of the week, day of month, or month 1..12. */
        @JvmStatic
        fun slotOf(period: Int, millis: Long, firstDayOfWeek: Int): Int {
            // firstDayOfWeek is not set on this calendar; it only enters the week arithmetic
            // below.
            val c = Calendar.getInstance()
            c.timeInMillis = millis
            // Week example: Monday (2) with Monday first gives (2-2+7)%7+1 = 1, and Sunday (1)
            // with Monday first gives (1-2+7)%7+1 = 7.
            return when (period) {
                2 -> c.get(Calendar.DAY_OF_MONTH)
                // Calendar.MONTH is zero-based, hence the +1.
                3 -> c.get(Calendar.MONTH) + 1
                else -> (c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7 + 1
            }
        }
    }

    // ---- state set by the fragment ----
    var tab: String = "overview"
    var timePeriod: Int = 1
    var szPeriod: Int = 1
    var currentTime: Long = System.currentTimeMillis()
    var targetTime: Long = System.currentTimeMillis()
    var selectedIndex: Int = -1
    /**
     * A Calendar weekday constant from SUNDAY (1) to SATURDAY (7); every range and slot
     * calculation reads it.
     */
    var firstDayOfWeek: Int = Calendar.SUNDAY
    /**
     * Read as week, month or year; any other value, including the default, ranks over all time.
     */
    var rankingRange: String = "all"
    /**
     * Only "bad" flips the sign test in matchesFilter; any other value keeps habit records whose
     * value is zero or more.
     */
    var habitType: String = "good"
    var selectedHabitId: Long = -1L
    /**
     * An empty set means no per-habit filter.
     */
    var selectedHabits: Set<Long> = emptySet()
        private set
    /**
     * Empty means all groups; buildRankingKey sorts it, so order does not affect keys.
     */
    val selectedGroups: MutableSet<Int> = LinkedHashSet()

    /**
     * Written by the refresh methods and read by refreshTimeData, refreshSecondData,
     * refreshCoinTypeData and refreshAll, possibly on different threads.
     */
    @Volatile
    var records: List<HistoricRecordsEntity>? = null
    @Volatile
    var groups: List<GroupEntity> = emptyList()

    // ---- request bookkeeping and caches ----
    val requestCounter = AtomicInteger()
    /**
     * Bumped for each refreshCoinTypeData call; refreshRankingData drops its result once a newer
     * ranking has started.
     */
    val rankingRequestId = AtomicInteger()
    /**
     * Holds the last result per key until refreshAll clears it.
     */
    val rankingCache: MutableMap<DrateVikQueryKey, RankingData> = ConcurrentHashMap()
    @Volatile
    var currentRankingKey: DrateVikQueryKey? = null
    val coinTypeDisplayCache: MutableMap<String, Any> = ConcurrentHashMap()
    var cachedCoinTypeDisplay: Any? = null
    var cachedCoinTypeSummary: List<CoinTypeSummaryItem>? = null
    /**
     * Bumped by refreshAll and folded into each ranking key built afterwards.
     */
    private var sourceVersion = 0

    // ---- outputs ----
    val recordsChartLiveData = MutableLiveData<ChartData>()
    val coinsChartLiveData = MutableLiveData<ChartData>()
    val targetChartLiveData = MutableLiveData<ChartData>()
    val habitGroupLiveData = MutableLiveData<List<GroupEntity>>()
    val coinTypeSummaryLiveData = MutableLiveData<List<CoinTypeSummaryItem>>()
    val rankingLiveData = MutableLiveData<RankingData>()
    val heatmapLiveData = MutableLiveData<IntArray>()
    val coinTypeLiveData = MutableLiveData<List<CoinTypeEntity>>()
    val currentGroupIncome = MutableLiveData<Double>()
    val groupIncome = MutableLiveData<Double>()
    val groupExpense = MutableLiveData<Double>()
    val recordsNum = MutableLiveData<Int>()
    val fineSettlementCount = MutableLiveData<Int>()

    /**
     * Single thread, so chart tasks run one at a time in submission order.
     */
    private val chartPool: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory(0))
    private val rankingPool: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory(0))
    /**
     * Set by the first startLoadingData; it keeps the queries from being observed twice.
     */
    private var historicRecords: LiveData<List<HistoricRecordsEntity>>? = null

    fun chartExecutor(): ExecutorService = chartPool
    fun executor(): ExecutorService = rankingPool

    /**
     * Any later incrementAndGet on requestCounter makes every older id stale.
     */
    fun isLatestRequest(requestId: Int): Boolean = requestCounter.get() == requestId

    @JvmName("logErrorAt")
    fun logError(location: String, throwable: Throwable) = Companion.logError(location, throwable)

    fun setSelectedHabits(ids: Set<Long>) {
        selectedHabits = ids
    }

    /**
     * Watches the habit, wish and fine record tables (the queries HabitRecordRepository runs)
     * and, through ChartObserver, recomputes everything on each change.
     */
    fun startLoadingData(owner: LifecycleOwner) {
        // Later calls do nothing, even when they pass a different owner.
        if (historicRecords != null) return
        val db = HabitsDataBase.getInstance()
        val dao = db.multiCallback()
        val tracker = db.invalidationTracker
        // Room reruns each query off the main thread whenever a listed table changes; false means
        // the query is not wrapped in a transaction.
        val habit = tracker.createLiveData(arrayOf("HabitsRecord", "Habits"), false,
            HistoricRecordsQuery(dao, RoomSQLiteQuery.acquire(HABIT_RECORDS_SQL, 0), 1))
        val wish = tracker.createLiveData(arrayOf("WishRecord", "Wish"), false,
            HistoricRecordsQuery(dao, RoomSQLiteQuery.acquire(WISH_RECORDS_SQL, 0), 0))
        val fine = tracker.createLiveData(arrayOf("DelayFinesRecordEntity", "Habits"), false,
            HistoricRecordsQuery(dao, RoomSQLiteQuery.acquire(FINE_RECORDS_SQL, 0), 2))
        // Latest list from each source, by index: 0 habit, 1 wish, 2 fine.
        val parts = arrayOfNulls<List<HistoricRecordsEntity>>(3)
        val merged = MediatorLiveData<List<HistoricRecordsEntity>>()
        listOf(habit, wish, fine).forEachIndexed { index, source ->
            @Suppress("UNCHECKED_CAST")
            merged.addSource(source as LiveData<Any?>) { value ->
                parts[index] = (value as List<HistoricRecordsEntity>?) ?: emptyList()
                // Nothing is emitted until all three queries have delivered once; after that, any
                // single change re-emits the concatenation in habit, wish, fine order.
                if (parts.all { it != null }) merged.value = parts.flatMap { it!! }
            }
        }
        historicRecords = merged
        // ChartObserver receives each merged list while owner is at least started.
        merged.observe(owner, ChartObserver(this))
        val groupLive: LiveData<List<GroupEntity>> = tracker.createLiveData(arrayOf("Group"), false, Callable<List<GroupEntity>?> { db.groupDao().getAllGroups() })
        // Groups are kept in the field for habitGroupOf and collectGroupIds and also republished
        // for the fragment.
        groupLive.observe(owner) { list -> groups = list ?: emptyList(); habitGroupLiveData.value = groups }
        val coinLive: LiveData<List<CoinTypeEntity>> = tracker.createLiveData(arrayOf("CoinTypeEntity"), false, Callable<List<CoinTypeEntity>?> { db.coinTypeDao().getAllCoinTypes() })
        coinLive.observe(owner) { list -> coinTypeLiveData.value = list ?: emptyList() }
    }

    /** Group, habit-type and fine rules shared by every chart. */
    fun matchesFilter(index: Int, record: HistoricRecordsEntity, ignoreGroups: Boolean): Boolean {
        // The habit-type and selected-habit rules apply only on the habit tab and only to habit
        // records.
        if (tab == "habit" && record is HabitHistoricRecordsEntity) {
            // Example: with habitType "bad", a value of -5 passes and 3 is dropped; otherwise 0
            // and 3 pass and -5 is dropped.
            if ((record.value < 0) != (habitType == "bad")) return false
            if (selectedHabits.isNotEmpty() && record.habits_id !in selectedHabits) return false
        }
        // ignoreGroups or an empty group selection lets every record through, wishes included.
        if (ignoreGroups || selectedGroups.isEmpty()) return true
        // Habits match by their own group and fines by their habit's group; wishes and records
        // with a null group fail any group filter.
        return when (record) {
            is HabitHistoricRecordsEntity -> record.group_id?.let { it in selectedGroups } ?: false
            is FinesHistoricRecordsEntity -> habitGroupOf(record.habitId)?.let { it in selectedGroups } ?: false
            else -> false
        }
    }

    /**
     * Takes the group of the first habit record with that id; a fine whose habit has no records
     * gets null and fails the group filter.
     */
    private fun habitGroupOf(habitId: Long): Int? =
        records?.firstOrNull { it is HabitHistoricRecordsEntity && it.habits_id == habitId }
            ?.let { (it as HabitHistoricRecordsEntity).group_id }

    /** Ids of the groups that hold at least one habit with records. */
    fun collectGroupIds(): Set<Int> {
        val ids = LinkedHashSet<Int>()
        // Order follows the records list, and null group ids are skipped.
        records?.forEach { if (it is HabitHistoricRecordsEntity) it.group_id?.let(ids::add) }
        return ids
    }

    // HabitRecordRepository.getRecordTimeMillis's reading, without loading that class on the chart
    // thread: its first load builds the repository, which observes on the main thread only.
    private fun timeOf(record: HistoricRecordsEntity, calendar: Calendar): Long =
        record.record_time?.takeIf { it.isNotEmpty() }?.let { DateUtils.parseDateInto(it, calendar) } ?: -1L

    /**
     * Keeps records whose parsed time lies in [start, end), paired with that time; an unparsed
     * record maps to -1, which falls inside the all-time ranking range starting at Long.MIN_VALUE.
     */
    private fun inRange(records: List<HistoricRecordsEntity>, range: LongArray): List<Pair<HistoricRecordsEntity, Long>> {
        val c = Calendar.getInstance()
        return records.mapNotNull { r -> timeOf(r, c).takeIf { it >= range[0] && it < range[1] }?.let { r to it } }
    }

    /** Records chart: habit check-ins per slot of the period holding [time]. */
    fun refreshTimeDataWithDefaults(period: Int, time: Long, records: List<HistoricRecordsEntity>, selectedIndex: Int, requestId: Int) {
        // Stored so that refreshTimeData, refreshSecondData and refreshCoinTypeData can reuse the
        // list.
        this.records = records
        val range = periodRange(period, time, firstDayOfWeek)
        val map = HashMap<Int, Float>()
        var count = 0
        // Only habit records count, each adding 1 to its slot; two check-ins on a Tuesday with
        // Sunday first give map[3] = 2.
        for ((record, millis) in inRange(records.filter { it is HabitHistoricRecordsEntity && matchesFilter(selectedIndex, it, false) }, range)) {
            val slot = slotOf(period, millis, firstDayOfWeek)
            map[slot] = (map[slot] ?: 0f) + 1f
            count++
        }
        // The work is done before this check; a stale request simply drops its results.
        if (!isLatestRequest(requestId)) return
        // Slots without records are absent from the map, not zero.
        publish(recordsChartLiveData, ChartData(range[0], map), true)
        publish(recordsNum, count, true)
    }

    fun refreshTimeData(period: Int, time: Long, unused: Any?, selectedIndex: Int, force: Boolean, requestId: Int, key: DrateVikQueryKey?) {
        // Runs on the caller's thread with the stored list; before any list is stored it publishes
        // an empty chart.
        refreshTimeDataWithDefaults(period, time, records ?: emptyList(), selectedIndex, requestId)
    }

    /** Coins chart: income and expense per slot, group totals and the fines count of the period. */
    fun refreshSZDataWithDefaults(period: Int, time: Long, records: List<HistoricRecordsEntity>, selectedIndex: Int, requestId: Int) {
        this.records = records
        val range = periodRange(period, time, firstDayOfWeek)
        val map = HashMap<Int, FloatArray>()
        var income = 0.0
        var expense = 0.0
        var fines = 0
        // All record kinds count here; a habit +10 and a fine -4 in slot 2 give map[2] = [10, 4],
        // income 10, expense 4 and net 6.
        for ((record, millis) in inRange(records.filter { matchesFilter(selectedIndex, it, false) }, range)) {
            val slot = slotOf(period, millis, firstDayOfWeek)
            // Index 0 holds income, index 1 expense as a positive amount; a value of zero counts
            // as income.
            val pair = map.getOrPut(slot) { FloatArray(2) }
            val value = record.value
            if (value >= 0) { pair[0] += value.toFloat(); income += value } else { pair[1] += (-value).toFloat(); expense += -value }
            // Counts every fine in range, whatever its sign.
            if (record is FinesHistoricRecordsEntity) fines++
        }
        if (!isLatestRequest(requestId)) return
        publish(coinsChartLiveData, ChartData(range[0], map), true)
        publish(groupIncome, income, true)
        publish(groupExpense, expense, true)
        // Last: its observer shows the net amount with the income and expense published above.
        publish(currentGroupIncome, income - expense, true)
        publish(fineSettlementCount, fines, true)
    }

    fun refreshSecondData(period: Int, time: Long, unused: Any?, selectedIndex: Int, force: Boolean, requestId: Int, key: DrateVikQueryKey?) {
        refreshSZDataWithDefaults(period, time, records ?: emptyList(), selectedIndex, requestId)
    }

    /** Check-ins per slot of one habit (the habit data page's target). */
    fun refreshTimeDataForTargetId(period: Int, time: Long, records: List<HistoricRecordsEntity>, targetId: Long, requestId: Int) {
        val range = periodRange(period, time, firstDayOfWeek)
        val map = HashMap<Int, Float>()
        // Ignores the tab, group and habit-type filters; only the habit id decides.
        for ((_, millis) in inRange(records.filter { it is HabitHistoricRecordsEntity && it.habits_id == targetId }, range)) {
            val slot = slotOf(period, millis, firstDayOfWeek)
            map[slot] = (map[slot] ?: 0f) + 1f
        }
        // Shares requestCounter with the other charts, so any later refreshAll also discards this
        // result.
        if (isLatestRequest(requestId)) publish(targetChartLiveData, ChartData(range[0], map), true)
    }

    /** Coin-type summary (net amount per coin type), fines ranking and the activity heatmap. */
    fun refreshCoinTypeData(selectedIndex: Int, requestId: Int?, extraA: DrateVikQueryKey?, extraB: DrateVikQueryKey?, extraC: DrateVikQueryKey?) {
        val all = records ?: emptyList()
        val filtered = all.filter { matchesFilter(selectedIndex, it, false) }
        // Coin types come from CoinIcons.coinTypes, not from coinTypeLiveData.
        val coinTypes = CoinIcons.coinTypes
        val totals = LinkedHashMap<String, Double>()
        // Net amount per coin type over all time, since no range is applied: income adds and
        // expense subtracts.
        for (record in filtered) totals[record.coinTypeUUID] = (totals[record.coinTypeUUID] ?: 0.0) + record.value
        // UUIDs with no matching coin type are left out; order follows the first appearance in
        // filtered.
        val summary = totals.mapNotNull { (uuid, amount) ->
            val type = coinTypes.firstOrNull { it.uuid == uuid } ?: return@mapNotNull null
            CoinTypeSummaryItem(uuid, type.name ?: "", type.icon ?: "", amount)
        }
        // A null requestId skips the staleness check and always publishes.
        if (requestId != null && !isLatestRequest(requestId)) return
        cachedCoinTypeSummary = summary
        publish(coinTypeSummaryLiveData, summary, true)
        val key = buildRankingKey(selectedIndex)
        // Ranking runs synchronously here with a new ranking id, so any ranking still running
        // elsewhere drops its result.
        refreshRankingData(filtered, rankingRequestId.incrementAndGet(), key)
        // Gets the same filtered records, but buildHeatmap counts only the habit ones.
        publish(heatmapLiveData, buildHeatmap(filtered, System.currentTimeMillis()), true)
    }

    /** Check-ins of each of the last [HEATMAP_DAYS] days, oldest first, today last. */
    fun buildHeatmap(records: List<HistoricRecordsEntity>, now: Long): IntArray {
        val days = IntArray(HEATMAP_DAYS)
        val c = Calendar.getInstance()
        c.timeInMillis = now
        // Local midnight today; records at or after todayStart + DAY_MS are in the future and
        // skipped.
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0)
        val todayStart = c.timeInMillis
        for (record in records) {
            if (record !is HabitHistoricRecordsEntity) continue
            val millis = timeOf(record, c)
            // Skips unparsed records (-1) and anything after today.
            if (millis < 0 || millis >= todayStart + DAY_MS) continue
            // Days before today, counted by calendar day (0 = today).
            val ago = if (millis >= todayStart) 0 else ((todayStart - millis + DAY_MS - 1) / DAY_MS).toInt()
            // Example: a record at 23:00 yesterday gives (1h + DAY_MS - 1) / DAY_MS = 1 and lands
            // in days[138]; anything 140 or more days back is dropped.
            if (ago < HEATMAP_DAYS) days[HEATMAP_DAYS - 1 - ago]++
        }
        return days
    }

    /**
     * Groups are sorted, so the same selection made in any order gives the same key text.
     */
    fun buildRankingKey(selectedIndex: Int): DrateVikQueryKey =
        DrateVikQueryKey(tab, habitType, selectedIndex, selectedGroups.sorted().joinToString(","),
            rankingRange = rankingRange, firstDayOfWeek = firstDayOfWeek, sourceVersion = sourceVersion)

    /** Fines per habit in the ranking range, by count and by amount. */
    fun refreshRankingData(filtered: List<HistoricRecordsEntity>, requestId: Int, key: DrateVikQueryKey?) {
        // The range holds the current time, not the chart's chosen time.
        val now = System.currentTimeMillis()
        val range = when (rankingRange) {
            "week" -> periodRange(1, now, firstDayOfWeek)
            "month" -> periodRange(2, now, firstDayOfWeek)
            "year" -> periodRange(3, now, firstDayOfWeek)
            else -> longArrayOf(Long.MIN_VALUE, Long.MAX_VALUE)
        }
        val byHabit = LinkedHashMap<Long, RankingAccumulator>()
        // Only fines count; their times serve only the range test.
        for ((record, _) in inRange(filtered.filterIsInstance<FinesHistoricRecordsEntity>(), range)) {
            val fine = record as FinesHistoricRecordsEntity
            // One accumulator per habit id, titled by its first fine's name, or blank when the
            // join found no habit.
            val acc = byHabit.getOrPut(fine.habitId) { RankingAccumulator(fine.name ?: "", fine.habitId, "fine") }
            acc.count++
            acc.amount += -fine.value
            // Amounts are negated, so a fine of -4 adds 4 to both the total and its coin type's
            // amount.
            acc.coinTypeAmounts[fine.coinTypeUUID] = ((acc.coinTypeAmounts[fine.coinTypeUUID] as Double?) ?: 0.0) + -fine.value
        }
        val items = byHabit.values.map { acc ->
            // Amounts per coin type, keyed by the coin type's id (null for an unknown type).
            val perType = mutableMapOf<Int?, Double>()
            // Every UUID without a known type merges under the null key.
            acc.coinTypeAmounts.forEach { (uuid, amount) ->
                val id = CoinIcons.coinTypes.firstOrNull { it.uuid == uuid }?.id
                perType[id] = (perType[id] ?: 0.0) + (amount as Double)
            }
            FineRankingItem(acc.title, acc.amount, acc.count, perType, acc.id, acc.type)
        }
        // Two orders of the same items, most fines first and largest total first; both sorts are
        // stable, so ties keep first-seen order.
        val data = RankingData(items.sortedByDescending { it.count }, items.sortedByDescending { it.amount })
        // Checked after the work: if a newer ranking has started, neither the cache nor the
        // LiveData is updated.
        if (rankingRequestId.get() != requestId) return
        // Without a key the result is published but not cached.
        if (key != null) {
            rankingCache[key] = data
            currentRankingKey = key
        }
        publish(rankingLiveData, data, true)
    }

    /** The fragment's reload of its current module, done on the chart thread. */
    fun refreshAll() {
        sourceVersion++
        rankingCache.clear()
        // Nothing is reloaded until a refresh has stored a record list.
        val list = records ?: return
        // The new id makes any chart work still queued or running stale.
        val requestId = requestCounter.incrementAndGet()
        chartPool.execute(ChartTask(this, list, requestId))
    }

    override fun onCleared() {
        // Interrupts running work and drops queued tasks of both pools when the view model is
        // destroyed.
        chartPool.shutdownNow()
        rankingPool.shutdownNow()
    }
}
