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

    /** The number in text with at most two decimals (see formatDecimal), or default when text is no number. */
    @JvmStatic
    fun formatNumberOrDefault(text: String?, default: String): String =
        parseDoubleOrNull(text)?.let { formatDecimal(it) } ?: default

    /** The amount with at most two decimals, no trailing zeros: 2.5 gives "2.5", 3.0 gives "3". */
    @JvmStatic
    fun getNoMoreThanTwoDigits(value: Double): String = formatDecimal(value)

    /** A float without trailing zeros or exponent, e.g. 4.0f gives "4" and 87.5f gives "87.5". */
    @JvmStatic
    fun formatFloatPlain(value: Float): String =
        BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
}
