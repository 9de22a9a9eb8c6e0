package G2

import android.content.Context
import app.util.AppUtils
import java.util.Calendar
import periods.PeriodMath

/** Periods of the trends page, as [PeriodMath] reckons them, with the week start set in the app. */
object CalendarUtils {
    /** The start of the [mode] period (W, M, Y) holding [millis]. */
    @JvmStatic
    fun periodStart(mode: String, context: Context, millis: Long): Calendar =
        PeriodMath.periodStart(mode, AppUtils.getFirstDayOfWeek(context), millis)

    /** The start of the period after the one starting at [start]. */
    @JvmStatic
    fun periodEnd(mode: String, start: Calendar): Calendar = PeriodMath.periodEnd(mode, start)

    /** The day as the number yyyyMMdd. */
    @JvmStatic
    fun dayKey(day: Calendar): Int =
        day.get(Calendar.YEAR) * 10000 + (day.get(Calendar.MONTH) + 1) * 100 + day.get(Calendar.DAY_OF_MONTH)
}
