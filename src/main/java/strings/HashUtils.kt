package strings

/** String joining helpers that the Kotlin and Java files call under this name. */
object HashUtils {
    /** [first] followed by [second]; a null part reads as "null", as in string concatenation. */
    @JvmStatic
    fun concat(first: String?, second: Any?): String = first + second

    /** The builder's text with [first] and then [second] appended. */
    @JvmStatic
    fun joinStrings(sb: StringBuilder, first: String?, second: String?): String = sb.append(first).append(second).toString()
}
