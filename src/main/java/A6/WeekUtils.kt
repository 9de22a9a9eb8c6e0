package A6

import android.content.Context
import app.util.AppUtils
import java.util.Locale

/** Week settings: the chosen first day of the week and the short weekday names (Calendar DAY_OF_WEEK values). */
object WeekUtils {
    @JvmStatic
    fun getFirstDayOfWeek(context: Context): Int = AppUtils.getFirstDayOfWeek(context)

    @JvmStatic
    fun getDayOfWeekName(dayOfWeek: Int, locale: Locale): String = AppUtils.getShortWeekdayName(dayOfWeek, locale)
}
