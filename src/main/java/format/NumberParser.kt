package format

import app.lifecycle.SharedUtils

/** Amounts typed as text; text that holds no number reads as 0. */
object NumberParser {
    @JvmStatic
    fun parse(text: String?): Double = SharedUtils.parseDoubleLoose(text) ?: 0.0

    @JvmStatic
    fun parseFloat(text: String?): Float = parse(text).toFloat()
}
