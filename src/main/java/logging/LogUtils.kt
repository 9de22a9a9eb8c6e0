package logging

import android.util.Log

/** Debug log lines that name the thread they were written on. */
object LogUtils {
    @JvmStatic
    fun logWithThread(tag: String, message: String) {
        Log.d(tag, Thread.currentThread().name + ":" + message)
    }

    @JvmStatic
    fun logWithPrefix(prefix: String, message: String, tag: String) {
        Log.d(tag, prefix + message)
    }
}
