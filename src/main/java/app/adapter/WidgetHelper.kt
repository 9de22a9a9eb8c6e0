package app.adapter

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies a dark_type value of the settings screen to the whole app: 2 turns the night theme on,
 * any other value turns it off.
 */
object WidgetHelper {
    /** The dark_type last applied (0 = none yet); UiUtils.isDarkTheme reads it. */
    @JvmStatic
    var darkModeSetting: Int = 0

    @JvmStatic
    fun setDarkType(type: Int) {
        darkModeSetting = type
        AppCompatDelegate.setDefaultNightMode(
            if (type == 2) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }
}
