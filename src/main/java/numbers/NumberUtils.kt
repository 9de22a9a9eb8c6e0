package numbers

/** Number text helpers of the delay fines. */
object NumberUtils {
    /** The number in the text, or 0 for null, blank or unparseable text. */
    @JvmStatic
    fun parseFloatLoose(text: String?): Float = text?.trim()?.toFloatOrNull() ?: 0f
}
