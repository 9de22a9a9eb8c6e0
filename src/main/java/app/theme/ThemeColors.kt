package app.theme

import androidx.core.content.ContextCompat
import app.util3.AppHolder

/** Colours of the app's theme, read through the application context. */
object ThemeColors {
    @JvmStatic
    fun getColor(colorRes: Int): Int = ContextCompat.getColor(AppHolder.context, colorRes)
}
