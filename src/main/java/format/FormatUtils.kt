package format

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Number text helpers of the coin sums (check-in rewards are kept as text in HabitsRecord.real_coin).
 */
object FormatUtils {
    /** The number written in the text, or null for null, blank or unparseable text. */
    @JvmStatic
    fun parseDoubleOrNull(text: String?): Double? = text?.trim()?.toDoubleOrNull()

    /** At most two decimals, no trailing zeros: 12.0 gives "12", 1.005 gives "1.01". */
    @JvmStatic
    fun formatDecimal(value: Double): String =
        BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
}
