package app.adapter

import androidx.appcompat.app.AppCompatDelegate

/**
 * Applies a dark_type value of the settings screen to the whole app: 2 turns the night theme on,
 * any other value turns it off.
 */
object WidgetHelper {
    @JvmStatic
    fun setDarkType(type: Int) {
        AppCompatDelegate.setDefaultNightMode(
            if (type == 2) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
    }
}
