package app.lifecycle

import java.math.BigDecimal

/**
 * Number helpers for the coin amounts, which the tables keep as text.
 */
object SharedUtils {

    /** The amount in the text, or null when it holds none; blanks around it and a comma as decimal mark are allowed. */
    @JvmStatic
    fun parseDoubleLoose(text: String?): Double? {
        val trimmed = text?.trim()?.replace(',', '.') ?: return null
        if (trimmed.isEmpty()) return null
        return trimmed.toDoubleOrNull()?.takeIf { !it.isNaN() && !it.isInfinite() }
    }

    /** a + b in decimal arithmetic, so 0.1 + 0.2 gives 0.3. */
    @JvmStatic
    fun addDecimal(a: Double, b: Number): Double =
        BigDecimal(a.toString()).add(BigDecimal(b.toString())).toDouble()

    /** The amount as text without trailing zeros: 2.0 gives "2", 1.50 gives "1.5". */
    @JvmStatic
    fun formatDecimal(value: Double): String =
        BigDecimal(value.toString()).stripTrailingZeros().toPlainString()

    /** How many '.' the text holds. */
    @JvmStatic
    fun countDots(text: String?): Int = text?.count { it == '.' } ?: 0

    /** The number in the text, or null when it holds none. */
    @JvmStatic
    fun parseNumber(text: String?): Double? = parseDoubleLoose(text)

    /** Digits after the decimal mark: "1.25" gives 2, "3" gives 0. */
    @JvmStatic
    fun countDecimalPlaces(text: String?): Int {
        val t = text?.trim()?.replace(',', '.') ?: return 0
        val dot = t.indexOf('.')
        return if (dot < 0) 0 else t.length - dot - 1
    }

    /** Whether the text is a number of zero or more. */
    @JvmStatic
    fun isValidNumber(text: String?): Boolean = (parseDoubleLoose(text) ?: -1.0) >= 0.0

    /** The number in the text as a Float; 0 when it holds none. */
    @JvmStatic
    fun parseFloatValue(text: String?): Float = parseDoubleLoose(text)?.toFloat() ?: 0f
}
