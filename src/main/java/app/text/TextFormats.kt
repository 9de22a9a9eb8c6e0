package app.text

/** Numbers as the wish cards print them. */
object TextFormats {
    /** A record count as plain digits; null prints as "0". */
    @JvmStatic
    fun formatCount(count: Int?): String = (count ?: 0).toString()
}
