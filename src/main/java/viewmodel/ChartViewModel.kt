package viewmodel

import androidx.lifecycle.K_2
import androidx.lifecycle.ViewModel
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import model.HabitDayStat
import util.DateUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * The single-habit chart screen's model: the check-ins of one habit in each slot of a week (unit 1,
 * slots keyed by Calendar day of week), a month (unit 2, by day of month) or a year (unit 3, by
 * month 1..12). [chartData] takes the slots with their count.
 */
class ChartViewModel : ViewModel() {
    companion object {
        /** The habit whose chart is shown; the screen sets it from its intent. */
        @JvmStatic
        var habitId: Long = -1L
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
        val map = HashMap<Int, HabitDayStat>()
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val day = Calendar.getInstance()
        HabitsDataBase.getInstance().openHelper.readableDatabase
            .query("SELECT record_time FROM HabitsRecord WHERE habits_id = ?", arrayOf<Any>(habitId)).use { cursor ->
                while (cursor.moveToNext()) {
                    val time = cursor.getString(0)?.let { runCatching { format.parse(it) }.getOrNull() } ?: continue
                    if (time.time < start.timeInMillis || time.time >= end.timeInMillis) continue
                    day.time = time
                    val key = when (unit) {
                        1 -> day[Calendar.DAY_OF_WEEK]
                        3 -> day[Calendar.MONTH] + 1
                        else -> day[Calendar.DAY_OF_MONTH]
                    }
                    map.getOrPut(key) { HabitDayStat(0f, 0f) }.doneValue += 1f
                }
            }
        return Pair(map, slots)
    }
}
