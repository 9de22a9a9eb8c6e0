package util

import com.peldelin.todolist.plan.wish.application.HabitsApplication
import java.util.Calendar
import java.util.Date

/**
 * Date helpers of the chart screens (single habit, older statistics). Months are 1-based; a week starts on the day set
 * under status/FirstDayOfWeek (Sunday when unset), as on those screens.
 */
object DateUtils {
    private fun calendarOf(time: Long): Calendar {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return calendar
    }

    @JvmStatic
    fun firstDayOfWeek(): Int =
        HabitsApplication.context.getSharedPreferences("status", android.content.Context.MODE_PRIVATE)
            .getString("FirstDayOfWeek", null)?.toIntOrNull()?.let { it % 7 + 1 } ?: Calendar.SUNDAY

    @JvmStatic
    fun getYear(date: Date): Int = calendarOf(date.time)[Calendar.YEAR]

    @JvmStatic
    fun getMonth(date: Date): Int = calendarOf(date.time)[Calendar.MONTH] + 1

    @JvmStatic
    fun getDayOfMonth(date: Date): Int = calendarOf(date.time)[Calendar.DAY_OF_MONTH]

    /** The start of the first day of the week holding [time]. */
    @JvmStatic
    fun getWeekFirstDay(time: Long): Date {
        val calendar = calendarOf(time)
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        val back = (calendar[Calendar.DAY_OF_WEEK] - firstDayOfWeek() + 7) % 7
        calendar.add(Calendar.DAY_OF_MONTH, -back)
        return calendar.time
    }

    /** The start of the last day of the week holding [time]. */
    @JvmStatic
    fun getWeekLastDay(time: Long): Date {
        val calendar = calendarOf(getWeekFirstDay(time).time)
        calendar.add(Calendar.DAY_OF_MONTH, 6)
        return calendar.time
    }

    /** [getWeekFirstDay] under the name the older statistics screen calls. */
    @JvmStatic
    fun getWeekStart(time: Long): Date = getWeekFirstDay(time)

    /** [getWeekLastDay] under the name the older statistics screen calls. */
    @JvmStatic
    fun getWeekEnd(time: Long): Date = getWeekLastDay(time)

    /** Now moved by [offset] weeks (unit 1), months (unit 2) or years (unit 3). */
    @JvmStatic
    fun getOffsetTime(unit: Int, offset: Int): Long {
        val calendar = Calendar.getInstance()
        when (unit) {
            1 -> calendar.add(Calendar.WEEK_OF_YEAR, offset)
            2 -> calendar.add(Calendar.MONTH, offset)
            3 -> calendar.add(Calendar.YEAR, offset)
        }
        return calendar.timeInMillis
    }
}
