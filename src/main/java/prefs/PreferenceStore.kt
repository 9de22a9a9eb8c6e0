package prefs

import android.content.Context
import android.content.SharedPreferences

/** A named SharedPreferences file of [context], opened on each getPreferences(). */
class PreferenceStore(private val context: Context, private val name: String) {
    fun getPreferences(): SharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE)
}
