package app.common

import java.nio.charset.Charset

/** Decoding of the names and comments stored in zip headers. */
object ZipStrings {
    /**
     * A given [charset] wins; otherwise a name flagged UTF-8 is decoded as UTF-8 and any other as
     * IBM437, the zip format's default code page.
     */
    @JvmStatic
    fun decode(bytes: ByteArray, utf8: Boolean, charset: Charset?): String {
        if (charset != null) return String(bytes, charset)
        if (utf8) return String(bytes, Charsets.UTF_8)
        return try {
            String(bytes, Charset.forName("IBM437"))
        } catch (e: Exception) {
            String(bytes)
        }
    }
}
