package charts

import android.graphics.Typeface
import android.os.Build

/** Typefaces of the chart cards. */
object ChartUtils {
    /** The default family at [weight] (700 is bold); [kind] names the caller. */
    @JvmStatic
    fun createTypeface(weight: Int, kind: Int): Typeface =
        if (Build.VERSION.SDK_INT >= 28) Typeface.create(Typeface.DEFAULT, weight, false)
        else if (weight >= 600) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
}
