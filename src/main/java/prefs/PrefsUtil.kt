package prefs

import android.content.Context

/** Settings by group and key, as in SharedPrefs.kt; an int that is not there reads as -1. */
object PrefsUtil {
    @JvmStatic
    fun putBoolean(context: Context, group: String, key: String, value: Boolean) = setSharedPrefBoolean(context, group, key, value)

    @JvmStatic
    fun putInt(context: Context, group: String, key: String, value: Int) = setSharedPrefInt(context, group, key, value)

    @JvmStatic
    fun getInt(context: Context, group: String, key: String): Int = getSharedPrefInt(context, group, key)
}
