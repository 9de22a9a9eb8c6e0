package app.coin

import format.FormatUtils

/** Coin totals as text. */
object AmountTextUtils {
    /** At most two decimals without trailing zeros: 12.5 gives "12.5", 3.0 gives "3". */
    @JvmStatic
    fun addAmountText(value: Double): String = FormatUtils.formatDecimal(value)
}
