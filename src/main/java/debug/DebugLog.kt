package debug

import android.util.Log

/** Debug log lines (start-up timing and layout traces). */
object DebugLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }

    @JvmStatic
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
