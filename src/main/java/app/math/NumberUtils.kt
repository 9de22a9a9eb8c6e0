package app.math

import format.FormatUtils
import java.math.BigDecimal

/** Number text helpers of the coin sums. */
object NumberUtils {
    /** The number in the text, or null when it holds none. */
    @JvmStatic
    fun parseDouble(text: String?): Double? = FormatUtils.parseDoubleOrNull(text)

    /** Exact decimal sum, so 0.1 + 0.2 gives 0.3. */
    @JvmStatic
    fun add(a: Double, b: Double): Double = BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).toDouble()
}
