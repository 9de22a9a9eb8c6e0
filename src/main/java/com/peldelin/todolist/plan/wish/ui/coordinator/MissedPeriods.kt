package com.peldelin.todolist.plan.wish.ui.coordinator

import app.util.DateUtils
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import java.util.Calendar
import java.util.Date

/** The missed periods of a habit that the day-change check turns into delays. */
object MissedPeriods {

    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    /**
     * Counts the periods of [habit] that began at or after the period holding its lastCheckTime and
     * were over by [todayStart], in which fewer than record_count_in_unit_time records (at least 1)
     * fall. Periods that start before begin_time's day or after the day of [endMillis] do not count,
     * nor, for a daily habit, days outside when_show_in_week (Monday = 1 ... Sunday = 7). A habit
     * never checked (lastCheckTime 0 or less) or checked today has no missed period. [records] are
     * the habit's records with their parsed times ([HabitsRecordEntity.recordTimeLong]).
     */
    fun count(
        habit: HabitsEntity,
        endMillis: Long,
        records: List<HabitsRecordEntity>,
        todayStart: Long,
        @Suppress("UNUSED_PARAMETER") todayEnd: Long,
    ): Int {
        val lastCheck = habit.lastCheckTime
        if (lastCheck <= 0 || lastCheck >= todayStart) return 0
        val unit = habit.repeat_unit ?: 1
        val target = maxOf(1, habit.record_count_in_unit_time ?: 1)
        val begin = habit.begin_time?.let { DateUtils.parseDate(it) }?.let { DateUtils.startOfDayOf(it) } ?: 0L
        val afterLastDay = if (endMillis < 0) Long.MAX_VALUE else DateUtils.startOfDayOf(Date(endMillis)) + DAY_MILLIS
        val times = records.map { it.recordTimeLong }
        var missed = 0
        var start = periodStart(habit, unit, lastCheck)
        while (true) {
            val end = nextPeriodStart(habit, unit, start)
            if (end > todayStart) break
            if (start >= begin && start < afterLastDay && shownOn(habit, unit, start)) {
                val done = times.count { it in start until end }
                if (done < target) missed++
            }
            start = end
        }
        return missed
    }

    private fun periodStart(habit: HabitsEntity, unit: Int, time: Long): Long {
        val date = Date(time)
        return when (unit) {
            2 -> DateUtils.firstDayOfWeek(date)
            3 -> DateUtils.nextIntervalStart(epoch(habit), date, habit.customize_day_unit ?: 1)
            5, 6 -> {
                val cal = DateUtils.newCalendar()
                cal.timeInMillis = DateUtils.startOfDayOf(date)
                if (unit == 6) cal.set(Calendar.MONTH, Calendar.JANUARY)
                cal.set(Calendar.DAY_OF_MONTH, 1)
                cal.timeInMillis
            }
            else -> DateUtils.startOfDayOf(date)
        }
    }

    private fun nextPeriodStart(habit: HabitsEntity, unit: Int, start: Long): Long {
        val cal = DateUtils.newCalendar()
        cal.timeInMillis = start
        when (unit) {
            2 -> cal.add(Calendar.WEEK_OF_YEAR, 1)
            3 -> cal.add(Calendar.DAY_OF_YEAR, maxOf(1, habit.customize_day_unit ?: 1))
            5 -> cal.add(Calendar.MONTH, 1)
            6 -> cal.add(Calendar.YEAR, 1)
            else -> cal.add(Calendar.DAY_OF_YEAR, 1)
        }
        return cal.timeInMillis
    }

    /** Custom intervals count from begin_time's day, else create_time's day. */
    private fun epoch(habit: HabitsEntity): Long {
        for (text in listOf(habit.begin_time, habit.create_time)) {
            val date = if (text.isNullOrEmpty()) null else DateUtils.parseDate(text)
            if (date != null) return DateUtils.startOfDayOf(date)
        }
        return 0
    }

    private fun shownOn(habit: HabitsEntity, unit: Int, dayStart: Long): Boolean {
        val days = habit.when_show_in_week
        if (unit != 1 || days.isNullOrEmpty()) return true
        val cal = DateUtils.newCalendar()
        cal.timeInMillis = dayStart
        val dayOfWeek = cal.get(Calendar.DAY_OF_WEEK) - 1
        return days.contains((if (dayOfWeek == 0) 7 else dayOfWeek).toString())
    }
}
