package prefs

import android.content.Context

/* Settings read and written by group ("status", "GUIDE", ...) and key; an int that is not there reads as -1. */

fun getSharedPrefBoolean(context: Context, group: String, key: String, defaultValue: Boolean): Boolean =
    context.getSharedPreferences(group, Context.MODE_PRIVATE).getBoolean(key, defaultValue)

fun getSharedPrefInt(context: Context, group: String, key: String): Int =
    context.getSharedPreferences(group, Context.MODE_PRIVATE).getInt(key, -1)

fun setSharedPrefBoolean(context: Context, group: String, key: String, value: Boolean) {
    context.getSharedPreferences(group, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit()
}

fun setSharedPrefInt(context: Context, group: String, key: String, value: Int) {
    context.getSharedPreferences(group, Context.MODE_PRIVATE).edit().putInt(key, value).commit()
}
