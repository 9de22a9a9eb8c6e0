package viewmodel

import androidx.lifecycle.K_2
import androidx.lifecycle.ViewModel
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
 */
class ChartViewModel : ViewModel() {
    companion object {
        /** The habit whose chart is shown; the screen sets it from its intent. */
        @JvmStatic
        var habitId: Long = -1L

        /** The wish whose chart is shown; the wish chart screen sets it from its intent. */
        @JvmStatic
        var ruleId: Long = -1L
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
        val start = Calendar.getInstance()
        start.timeInMillis = if (unit == 1) DateUtils.getWeekFirstDay(targetTime).time else targetTime
        if (unit != 1) {
            start[Calendar.HOUR_OF_DAY] = 0; start[Calendar.MINUTE] = 0; start[Calendar.SECOND] = 0; start[Calendar.MILLISECOND] = 0
            start[Calendar.DAY_OF_MONTH] = 1
            if (unit == 3) start[Calendar.MONTH] = Calendar.JANUARY
        }
        val end = start.clone() as Calendar
        val slots = when (unit) {
            1 -> { end.add(Calendar.DAY_OF_MONTH, 7); 7 }
            3 -> { end.add(Calendar.YEAR, 1); 12 }
            else -> { end.add(Calendar.MONTH, 1); start.getActualMaximum(Calendar.DAY_OF_MONTH) }
        }
        val map = HashMap<Int, Int>()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val day = Calendar.getInstance()
        HabitsDataBase.getInstance().openHelper.readableDatabase
            .query(sql, arrayOf<Any>(id)).use { cursor ->
                while (cursor.moveToNext()) {
                    val time = cursor.getString(0)?.let { runCatching { format.parse(it) }.getOrNull() } ?: continue
                    if (time.time < start.timeInMillis || time.time >= end.timeInMillis) continue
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
}
