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

    /** The amount in the text as a Float, 0 when the text holds none. */
    @JvmStatic
    fun parseFloatLoose(text: String?): Float = parseDoubleLoose(text)?.toFloat() ?: 0f

    /** a + b in decimal arithmetic, so 0.1 + 0.2 gives 0.3. */
    @JvmStatic
    fun addDecimal(a: Double, b: Number): Double =
        BigDecimal(a.toString()).add(BigDecimal(b.toString())).toDouble()

    /** The amount as text without trailing zeros: 2.0 gives "2", 1.50 gives "1.5". */
    @JvmStatic
    fun formatDecimal(value: Double): String =
        BigDecimal(value.toString()).stripTrailingZeros().toPlainString()

    /** How many dots the text holds. */
    @JvmStatic
    fun countDots(text: String): Int = text.count { it == '.' }

    /** How many digits follow the decimal dot; 0 without one. */
    @JvmStatic
    fun countDecimals(text: String): Int = text.substringAfter('.', "").length

    /** Whether the amount stays within what the coin types (colours) hold, 999999999 either way. */
    @JvmStatic
    fun isWithinColorLimit(text: String): Boolean = kotlin.math.abs(parseDoubleLoose(text) ?: 0.0) <= 999999999

    @JvmStatic
    fun logDebug(tag: String, message: String) {
        android.util.Log.d(tag, "${Thread.currentThread().name}:$message")
    }

    @JvmStatic
    fun logError(message: String) {
        android.util.Log.e("SharedUtils", "${Thread.currentThread().name}:$message")
    }

    @JvmStatic
    fun logException(message: String, e: Throwable) {
        android.util.Log.e("SharedUtils", "${Thread.currentThread().name}:$message", e)
    }

    /** Shows the toast through the app's toast handler (set up by the application). */
    @JvmStatic
    fun showToast(params: toastcore.ToastParams) {
        toast.ToastManager.handler?.show(params)
    }

    /** The number in the text, or null when it holds none. */
    @JvmStatic
    fun parseNumber(text: String?): Double? = parseDoubleLoose(text)

    @JvmStatic
    fun countDecimalPlaces(text: String?): Int = countDecimals(text ?: "")

    /** Whether the amount stays within the limit that the coin amounts hold. */
    @JvmStatic
    fun isValidNumber(text: String?): Boolean = isWithinColorLimit(text ?: "")

    @JvmStatic
    fun parseFloatValue(text: String?): Float = parseFloatLoose(text)

    /** Throws IllegalArgumentException when the condition does not hold. */
    @JvmStatic
    fun checkArgument(condition: Boolean) = require(condition)

    /** A script function [name] needs at least [minimum] arguments. */
    @JvmStatic
    fun checkParamMinimum(name: String, minimum: Int, args: List<*>) {
        require(args.size >= minimum) { "$name requires at least $minimum parameters" }
    }

    /** A script function [name] takes at most [maximum] arguments. */
    @JvmStatic
    fun checkParamMaximum(name: String, maximum: Int, args: List<*>) {
        require(args.size <= maximum) { "$name requires at most $maximum parameters" }
    }

    /** Throws IllegalStateException with [template] (its %s filled with [arg]) when [condition] does not hold. */
    @JvmStatic
    fun checkStateObject(condition: Boolean, template: String, arg: Any?) {
        check(condition) { template.replace("%s", arg.toString()) }
    }
}
