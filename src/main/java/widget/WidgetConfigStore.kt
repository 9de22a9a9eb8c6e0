package widget

import android.content.Context
import widgetpreview.WidgetConfig

/**
 * The weekly habit widgets' configurations, per widget id, in prefs "weekly_habit_widget_config"
 * (beside the "base_height_<id>" values): "slots_<id>" holds the habit ids joined by commas and
 * "color_theme_<id>" the theme.
 */
object WidgetConfigStore {
    private const val PREFS = "weekly_habit_widget_config"

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    /** The stored configuration of [appWidgetId], or null when none was saved. */
    @JvmStatic
    fun load(context: Context, appWidgetId: Int): WidgetConfig? {
        val prefs = prefs(context)
        val slots = prefs.getString("slots_$appWidgetId", null) ?: return null
        val ids = slots.split(',').mapNotNull { it.trim().toLongOrNull() }
        return WidgetConfig(prefs.getInt("color_theme_$appWidgetId", 0), ids)
    }

    @JvmStatic
    fun save(context: Context, appWidgetId: Int, slots: List<Long>, colorTheme: Int) {
        prefs(context).edit()
            .putString("slots_$appWidgetId", slots.joinToString(","))
            .putInt("color_theme_$appWidgetId", colorTheme)
            .apply()
    }

    /** Drops the configurations (and recorded heights) of [appWidgetIds]. */
    @JvmStatic
    fun deleteWidgets(context: Context, appWidgetIds: IntArray) {
        val editor = prefs(context).edit()
        for (id in appWidgetIds) {
            editor.remove("slots_$id").remove("color_theme_$id").remove("base_height_$id")
        }
        editor.apply()
    }
}
