package utils

import android.content.Context
import app.helpers.AppUtils

/**
 * The plan-list widget's look as the widget settings store it (prefs "AppWidgetConfig":
 * "colortheme" 0 deep blue, 1 dark, 2 white; "show_habit_icon"), for the previews of the widget
 * screens.
 */
object CalendarUtils {

    class PlanConfig(
        val colorIndex: Int,
        val rowCount: Int,
        val columnCount: Int,
        val isDark: Boolean,
        val isCompact: Boolean,
    )

    /** The settings that every plan-list widget (here [appWidgetId]) is drawn with. */
    @JvmStatic
    fun getPlanConfig(context: Context, @Suppress("UNUSED_PARAMETER") appWidgetId: Int): PlanConfig =
        getThemeState(context)

    @JvmStatic
    fun getThemeState(context: Context): PlanConfig {
        val theme = AppUtils.getSharedPrefInt(context, "AppWidgetConfig", "colortheme")
        val colorIndex = if (theme == 1 || theme == 2) theme else 0
        val showIcon = AppUtils.getSharedPrefBoolean(context, "AppWidgetConfig", "show_habit_icon", true)
        return PlanConfig(colorIndex, 4, 1, colorIndex == 1, !showIcon)
    }
}
