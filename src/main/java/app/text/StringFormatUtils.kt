package app.text

import app.util3.AppHolder

/** App strings with their format arguments filled in. */
object StringFormatUtils {
    @JvmStatic
    fun getString(resId: Int, vararg args: Any?): String = AppHolder.context.resources.getString(resId, *args)
}
