package app.ziputil

import java.nio.charset.Charset

object ZipConstants {
    /** Charset used for archive comments. */
    @JvmField
    val DEFAULT_CHARSET: Charset = Charsets.UTF_8
}
