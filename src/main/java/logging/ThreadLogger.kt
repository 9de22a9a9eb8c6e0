package logging

import android.util.Log

/** Debug lines built from parts; the last part is the tag, the others are joined into the message. */
object ThreadLogger {
    @JvmStatic
    fun log(vararg parts: String) {
        if (parts.isEmpty()) return
        Log.d(parts.last(), parts.dropLast(1).joinToString(""))
    }
}
