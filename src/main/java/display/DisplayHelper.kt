package display

import androidx.core.content.ContextCompat
import app.util3.AppHolder

/** Resource values read through the application context. */
object DisplayHelper {
    @JvmStatic
    fun color(resId: Int): Int = ContextCompat.getColor(AppHolder.context, resId)
}
