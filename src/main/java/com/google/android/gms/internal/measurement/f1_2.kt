package com.google.android.gms.internal.measurement

import android.content.Context

/**
 * The app's SharedPreferences readers under the short name the files use (the same reads as
 * app.helpers.AppUtils.getSharedPref*): [file] is the preferences file, [key] the entry.
 */
object f1_2 {

    /** The stored String, or null. */
    @JvmStatic
    fun F(context: Context?, file: String, key: String): String? =
        context!!.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, null)

    @JvmStatic
    fun G(context: Context?, file: String, key: String, defaultValue: Boolean): Boolean =
        context!!.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defaultValue)

    /** The stored int, or -1 when there is none. */
    @JvmStatic
    fun I(context: Context?, file: String, key: String): Int =
        context!!.getSharedPreferences(file, Context.MODE_PRIVATE).getInt(key, -1)
}
