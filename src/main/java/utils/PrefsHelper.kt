package utils

import android.content.Context
import prefs.getSharedPrefInt
import prefs.setSharedPrefInt

/** Single values of a named SharedPreferences file; an int that is not there reads as -1, a string as null. */
object PrefsHelper {
    @JvmStatic
    fun getInt(context: Context, file: String, key: String): Int = getSharedPrefInt(context, file, key)

    @JvmStatic
    fun putInt(context: Context, file: String, key: String, value: Int) = setSharedPrefInt(context, file, key, value)

    @JvmStatic
    fun getString(context: Context, file: String, key: String): String? =
        context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null)
}
