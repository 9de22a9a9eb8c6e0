package util

import java.util.Date

/** Date helpers of the single-wish chart screen (months 1-based), on the single-habit chart's [DateUtils]. */
object DateUtil {
    @JvmStatic
    fun getYear(date: Date): Int = DateUtils.getYear(date)

    @JvmStatic
    fun getMonth(date: Date): Int = DateUtils.getMonth(date)

    @JvmStatic
    fun getDay(date: Date): Int = DateUtils.getDayOfMonth(date)

    @JvmStatic
    fun getStartOfWeek(time: Long): Date = DateUtils.getWeekFirstDay(time)

    @JvmStatic
    fun getEndOfWeek(time: Long): Date = DateUtils.getWeekLastDay(time)
}
