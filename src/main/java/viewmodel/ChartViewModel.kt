package viewmodel

import androidx.lifecycle.K_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.room.RoomSQLiteQuery
import app.chart.CoinTypeSummaryItem
import app.chart.DrateVikViewModel
import app.habits.dao.HistoricRecordsQuery
import com.peldelin.todolist.plan.wish.data.entity.FinesHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import i5.DayStat
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import model.ChartValue
import model.HabitDayStat
import util.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The single-habit and single-wish chart screens' model: the check-ins of one habit (or the records
 * of one wish) in each slot of a week (unit 1, slots keyed by Calendar day of week), a month
 * (unit 2, by day of month) or a year (unit 3, by month 1..12). [chartData] (habit) and
 * [sumsChartMap] (wish) take the slots with their count.
 * The older statistics screen (DrateVikActivity) takes the coins of the same slots: the habits'
 * ([primaryStats]) and all of them ([secondaryStats]), with their totals and coin types.
 */
class ChartViewModel : ViewModel() {
    companion object {
        /** The habit whose chart is shown; the screen sets it from its intent. */
        @JvmStatic
        var habitId: Long = -1L

        /** The wish whose chart is shown; the wish chart screen sets it from its intent. */
        @JvmStatic
        var ruleId: Long = -1L

        /** HistoricRecordsQuery's kinds: wish, habit and fine records. */
        private const val KIND_WISHES = 0
        private const val KIND_HABITS = 1
        private const val KIND_FINES = 2
    }

    @JvmField
    var currentUnit = 1

    @JvmField
    val sumsChartMap = K_2<Pair<HashMap<Int, ChartValue>, Int>>()

    /** Loads the wish's slots of the [unit] period holding [targetTime] on a worker thread into [sumsChartMap]. */
    fun calChartData(unit: Int, targetTime: Long, unused: Any?, wishId: Long, flag: Boolean) {
        currentUnit = unit
        Thread {
            val (slots, count) = slotCounts("SELECT record_time FROM WishRecord WHERE wish_id = ?", wishId, unit, targetTime)
            val values = HashMap<Int, ChartValue>()
            for ((key, n) in slots) values[key] = ChartValue(n.toFloat(), 0f)
            sumsChartMap.i(Pair(values, count))
        }.start()
    }

    @JvmField
    var timeUnit = 1

    @JvmField
    val chartData = K_2<Pair<HashMap<Int, HabitDayStat>, Int>>()

    /** Loads the slots of the [unit] period holding [targetTime] on a worker thread; [post] hands them to [chartData]. */
    fun loadChartData(unit: Int, targetTime: Long, unused: Any?, habitId: Long, post: Boolean) {
        timeUnit = unit
        Thread {
            val result = habitSlots(unit, targetTime, habitId)
            if (post) chartData.i(result)
        }.start()
    }

    private fun habitSlots(unit: Int, targetTime: Long, habitId: Long): Pair<HashMap<Int, HabitDayStat>, Int> {
        val (slots, count) = slotCounts("SELECT record_time FROM HabitsRecord WHERE habits_id = ?", habitId, unit, targetTime)
        val map = HashMap<Int, HabitDayStat>()
        for ((key, n) in slots) map[key] = HabitDayStat(n.toFloat(), 0f)
        return Pair(map, count)
    }

    /** The records that [sql] reads for [id], counted per slot of the [unit] period holding [targetTime]; and the slot count. */
    private fun slotCounts(sql: String, id: Long, unit: Int, targetTime: Long): Pair<HashMap<Int, Int>, Int> {
        val (startMillis, endMillis, slots) = periodBounds(unit, targetTime)
        val map = HashMap<Int, Int>()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val day = Calendar.getInstance()
        HabitsDataBase.getInstance().openHelper.readableDatabase
            .query(sql, arrayOf<Any>(id)).use { cursor ->
                while (cursor.moveToNext()) {
                    val time = cursor.getString(0)?.let { runCatching { format.parse(it) }.getOrNull() } ?: continue
                    if (time.time < startMillis || time.time >= endMillis) continue
                    day.time = time
                    val key = when (unit) {
                        1 -> day[Calendar.DAY_OF_WEEK]
                        3 -> day[Calendar.MONTH] + 1
                        else -> day[Calendar.DAY_OF_MONTH]
                    }
                    map[key] = (map[key] ?: 0) + 1
                }
            }
        return Pair(map, slots)
    }

    // ---- the older statistics screen (DrateVikActivity) ----

    /** The habit group whose coins are counted; -1 for all groups (and then the wishes count too). */
    @JvmField
    var selectedGroup: Long = -1L

    /** Period (1 week, 2 month, 3 year) and a time in it, of each chart as last loaded. */
    @JvmField
    var primaryPeriod = 1
    @JvmField
    var primaryTime = System.currentTimeMillis()
    @JvmField
    var secondaryPeriod = 1
    @JvmField
    var secondaryTime = System.currentTimeMillis()

    /** The habits' coins per slot and the slot count; [primaryTotals] over the whole period. */
    val primaryStats = MutableLiveData<Pair<HashMap<Int, DayStat>, Int>>()
    val primaryTotals = MutableLiveData<DayStat>()

    /** All coins (habits, their fines and, for all groups, the wishes) per slot; totals; per coin type. */
    val secondaryStats = MutableLiveData<Pair<HashMap<Int, DayStat>, Int>>()
    val secondaryTotals = MutableLiveData<DayStat>()
    val coinTypeStats = MutableLiveData<List<CoinTypeSummaryItem>>()

    fun loadPrimaryStats(period: Int, time: Long, unused: Any?, group: Long) {
        primaryPeriod = period
        primaryTime = time
        Thread {
            val records = records(KIND_HABITS).filter { inGroup(it, group, emptyMap()) }
            val (slots, count, totals) = coinSlots(period, time, records)
            primaryTotals.postValue(totals)
            primaryStats.postValue(Pair(slots, count))
        }.start()
    }

    fun loadSecondaryStats(period: Int, time: Long, unused: Any?, group: Long) {
        secondaryPeriod = period
        secondaryTime = time
        Thread {
            val habits = records(KIND_HABITS)
            val groupOfHabit = habits.filterIsInstance<HabitHistoricRecordsEntity>().associate { it.habits_id to it.group_id.toLong() }
            val records = (habits + records(KIND_WISHES) + records(KIND_FINES))
                .filter { inGroup(it, group, groupOfHabit) }
            val (slots, count, totals) = coinSlots(period, time, records)
            secondaryTotals.postValue(totals)
            coinTypeStats.postValue(coinTypes(inPeriod(period, time, records)))
            secondaryStats.postValue(Pair(slots, count))
        }.start()
    }

    private fun records(kind: Int): List<HistoricRecordsEntity> {
        val sql = when (kind) {
            KIND_WISHES -> DrateVikViewModel.WISH_RECORDS_SQL
            KIND_HABITS -> DrateVikViewModel.HABIT_RECORDS_SQL
            else -> DrateVikViewModel.FINE_RECORDS_SQL
        }
        // The query releases its statement when it is finalized.
        @Suppress("UNCHECKED_CAST")
        return HistoricRecordsQuery(HabitsDataBase.getInstance().multiCallback(), RoomSQLiteQuery.acquire(sql, 0), kind).call() as List<HistoricRecordsEntity>
    }

    /** A habit's record (or fine) counts for its habit's group; a wish's only for all groups. */
    private fun inGroup(record: HistoricRecordsEntity, group: Long, groupOfHabit: Map<Long, Long>): Boolean = when {
        group == -1L -> true
        record is HabitHistoricRecordsEntity -> record.group_id.toLong() == group
        record is FinesHistoricRecordsEntity -> groupOfHabit[record.habitId] == group
        else -> false
    }

    /** First and end (exclusive) millisecond of the [period] holding [time], and its slot count. */
    private fun periodBounds(period: Int, time: Long): Triple<Long, Long, Int> {
        val start = Calendar.getInstance()
        start.timeInMillis = if (period == 1) DateUtils.getWeekFirstDay(time).time else time
        if (period != 1) {
            start[Calendar.HOUR_OF_DAY] = 0; start[Calendar.MINUTE] = 0; start[Calendar.SECOND] = 0; start[Calendar.MILLISECOND] = 0
            start[Calendar.DAY_OF_MONTH] = 1
            if (period == 3) start[Calendar.MONTH] = Calendar.JANUARY
        }
        val end = start.clone() as Calendar
        val slots = when (period) {
            1 -> { end.add(Calendar.DAY_OF_MONTH, 7); 7 }
            3 -> { end.add(Calendar.YEAR, 1); 12 }
            else -> { end.add(Calendar.MONTH, 1); start.getActualMaximum(Calendar.DAY_OF_MONTH) }
        }
        return Triple(start.timeInMillis, end.timeInMillis, slots)
    }

    /** The records in the [period] holding [time], each with its time. */
    private fun inPeriod(period: Int, time: Long, records: List<HistoricRecordsEntity>): List<Pair<HistoricRecordsEntity, Long>> {
        val (start, end, _) = periodBounds(period, time)
        val calendar = Calendar.getInstance()
        return records.mapNotNull { record ->
            val millis = record.record_time?.takeIf { it.isNotEmpty() }?.let { app.util.DateUtils.parseDateInto(it, calendar) } ?: return@mapNotNull null
            if (millis in start until end) Pair(record, millis) else null
        }
    }

    /**
     * Income and expense per slot of the period (keyed by Calendar day of week, day of month or
     * month 1..12), the slot count, and the period's totals.
     */
    private fun coinSlots(period: Int, time: Long, records: List<HistoricRecordsEntity>): Triple<HashMap<Int, DayStat>, Int, DayStat> {
        val slots = HashMap<Int, DayStat>()
        val totals = DayStat(0f, 0f, 0f, 0f)
        val day = Calendar.getInstance()
        for ((record, millis) in inPeriod(period, time, records)) {
            day.timeInMillis = millis
            val key = when (period) {
                1 -> day[Calendar.DAY_OF_WEEK]
                3 -> day[Calendar.MONTH] + 1
                else -> day[Calendar.DAY_OF_MONTH]
            }
            val value = record.value.toFloat()
            for (stat in listOf(slots.getOrPut(key) { DayStat(0f, 0f, 0f, 0f) }, totals)) {
                if (value >= 0) { stat.primaryAmount += value; stat.rangeMin += value } else { stat.secondaryAmount += value; stat.rangeMax -= value }
            }
        }
        return Triple(slots, periodBounds(period, time).third, totals)
    }

    /** Net coins per coin type of [records], with the coin type's name and icon. */
    private fun coinTypes(records: List<Pair<HistoricRecordsEntity, Long>>): List<CoinTypeSummaryItem> {
        val totals = LinkedHashMap<String, Double>()
        for ((record, _) in records) totals[record.coinTypeUUID] = (totals[record.coinTypeUUID] ?: 0.0) + record.value
        val types = HabitsDataBase.getInstance().coinTypeDao().getAllCoinTypes()
        return totals.mapNotNull { (uuid, amount) ->
            val type = types.firstOrNull { it.uuid == uuid } ?: return@mapNotNull null
            CoinTypeSummaryItem(uuid, type.name ?: "", type.icon ?: "", amount)
        }
    }
}
