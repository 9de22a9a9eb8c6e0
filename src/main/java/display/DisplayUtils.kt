package display

import android.content.Context

/** Screen-unit conversion. */
object DisplayUtils {
    /** dp to pixels at the context's density, rounded to the nearest pixel. */
    @JvmStatic
    fun dpToPx(context: Context, dp: Float): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()
}
