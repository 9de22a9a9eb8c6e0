package app.theme

import android.content.Context
import androidx.core.content.ContextCompat

/** The colour resource resolved for the context's theme. */
object ContextColors {
    @JvmStatic
    fun c(context: Context, colorRes: Int): Int = ContextCompat.getColor(context, colorRes)
}
