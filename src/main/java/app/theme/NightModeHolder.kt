package app.theme

import androidx.appcompat.app.AppCompatDelegate

/**
 * The night mode the app runs in, as AppCompatDelegate's values: 1 light, 2 dark, -1 follow the
 * system.
 */
object NightModeHolder {
    @JvmStatic
    val currentMode: Int
        get() = AppCompatDelegate.getDefaultNightMode()
}
