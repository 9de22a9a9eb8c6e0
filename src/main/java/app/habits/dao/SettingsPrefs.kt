package app.habits.dao

import android.content.Context
import app.util3.AppHolder

/** Settings the app keeps in its "status" preferences file. */
object SettingsPrefs {
    /** Stores whether private mode (content hidden from the list and widgets) is on. */
    @JvmStatic
    fun setPrivateMode(enabled: Boolean) {
        AppHolder.context.getSharedPreferences("status", Context.MODE_PRIVATE).edit()
            .putBoolean("private_mode", enabled).apply()
    }
}
