package fonts

import android.graphics.Typeface

/** Typeface of the statistics charts' axes, legends and values. */
object ChartUtils {
    /**
     * [style] is a Typeface style (0 normal, 1 bold, 2 italic, 3 both); [level] is the chart's
     * text level, which the system font used here doesn't vary by.
     */
    @JvmStatic
    fun chartTypeface(style: Int, level: Int): Typeface = Typeface.defaultFromStyle(style)
}
