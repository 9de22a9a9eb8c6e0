package androidx.navigation.fragment

import android.content.Context
import java.math.BigDecimal

/** Static helpers of the delay dialog under their short names: dp to px, exact float sums and products, screen height. */
object b_2 {
    /** [dp] in pixels for [context]'s display, rounded to the nearest pixel. */
    @JvmStatic
    fun n(context: Context, dp: Int): Int = Math.round(dp * context.resources.displayMetrics.density)

    /** a + b, added from the floats' decimal texts (1.1 + 2.2 = 3.3). */
    @JvmStatic
    fun e(a: Float, b: Float): Float = BigDecimal(a.toString()).add(BigDecimal(b.toString())).toFloat()

    /** a × b, multiplied from the floats' decimal texts (1.5 × 2 = 3.0). */
    @JvmStatic
    fun R(a: Float, b: Float): Float = BigDecimal(a.toString()).multiply(BigDecimal(b.toString())).toFloat()

    /** The display height in pixels. */
    @JvmStatic
    fun V(context: Context): Int = context.resources.displayMetrics.heightPixels
}
