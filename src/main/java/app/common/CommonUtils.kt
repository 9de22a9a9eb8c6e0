package app.common

import android.content.Context
import app.helpers.AppUtils

/** String and preference helpers, handing on to AppUtils. */
object CommonUtils {
    @JvmStatic
    fun getString(resId: Int): String = AppUtils.getAppString(resId)

    @JvmStatic
    fun putPreference(context: Context, group: String, key: String, value: String?) =
        AppUtils.setSharedPrefString(context, group, key, value)
}
