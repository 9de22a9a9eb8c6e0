package periods

import java.util.Calendar

/** Periods of the statistics pages: a week (W), month (M) or year (Y) holding a moment. */
object PeriodMath {

    /** Midnight of the first day of the [mode] period holding [anchor]; weeks start on [weekStart]. */
    fun periodStart(mode: String, weekStart: Int, anchor: Long): Calendar {
        val c = Calendar.getInstance()
        c.firstDayOfWeek = weekStart
        c.timeInMillis = anchor
        c.set(Calendar.HOUR_OF_DAY, 0)
        c.set(Calendar.MINUTE, 0)
        c.set(Calendar.SECOND, 0)
        c.set(Calendar.MILLISECOND, 0)
        when (mode) {
            "Y" -> c.set(Calendar.DAY_OF_YEAR, 1)
            "M" -> c.set(Calendar.DAY_OF_MONTH, 1)
            else -> while (c.get(Calendar.DAY_OF_WEEK) != weekStart) c.add(Calendar.DAY_OF_MONTH, -1)
        }
        return c
    }

    /** The start of the next period (exclusive end of the one starting at [start]). */
    fun periodEnd(mode: String, start: Calendar): Calendar = (start.clone() as Calendar).apply {
        when (mode) {
            "Y" -> add(Calendar.YEAR, 1)
            "M" -> add(Calendar.MONTH, 1)
            else -> add(Calendar.DAY_OF_MONTH, 7)
        }
    }
}
