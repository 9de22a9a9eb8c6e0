package text

import android.util.Log

/** Text helpers of the backup code. */
object StringUtils {
    /** Logs the parts joined at debug level; the last part is the tag. */
    @JvmStatic
    fun log(vararg parts: String) {
        Log.d(parts.last(), parts.dropLast(1).joinToString(""))
    }

    /** The parts joined into one path, e.g. ("dir", "/", "file") gives "dir/file". */
    @JvmStatic
    fun joinPath(vararg parts: String): String = parts.joinToString("")

    /** Whether [text] starts with [prefix]. */
    @JvmStatic
    fun hasPrefix(text: String, prefix: String): Boolean = text.startsWith(prefix)
}
