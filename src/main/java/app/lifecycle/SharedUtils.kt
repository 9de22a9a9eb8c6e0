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

    /** Logs [message] at debug level under [tag]. */
    @JvmStatic
    fun logDebug(tag: String, message: String) {
        android.util.Log.d(tag, message)
    }
}
