package A6

import android.content.Context
import app.util.AppUtils
import java.util.Locale

/** Week helpers of the charts: the chosen first day of the week and weekday labels (app.util.AppUtils). */
object WeekUtils {
    @JvmStatic
    fun getFirstDayOfWeek(context: Context): Int = AppUtils.getFirstDayOfWeek(context)

    @JvmStatic
    fun getDayOfWeekName(dayOfWeek: Int, locale: Locale): String = AppUtils.getShortWeekdayName(dayOfWeek, locale)
}
