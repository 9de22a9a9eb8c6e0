package app.util

import android.content.Context
import android.os.Build

object AppUtils {
    /**
     * The first day of the week as a Calendar DAY_OF_WEEK value, from the setting
     * status/FirstDayOfWeek (1 = Sunday ... 7 = Saturday); Monday (2) while none is chosen.
     */
    @JvmStatic
    fun getFirstDayOfWeek(context: Context): Int {
        val stored = context.getSharedPreferences("status", Context.MODE_PRIVATE).getString("FirstDayOfWeek", null)?.toIntOrNull()
        return if (stored != null && stored in 1..7) stored else 2
    }

    @JvmStatic
    fun getVersionCode(context: Context): Int {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        return if (Build.VERSION.SDK_INT >= 28) info.longVersionCode.toInt() else @Suppress("DEPRECATION") info.versionCode
    }
}
