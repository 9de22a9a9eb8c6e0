package logging

import android.util.Log

object LogUtil {
    /** Logs message under tag, prefixed with the calling thread's name. */
    @JvmStatic
    fun logWithThread(tag: String, message: String) {
        Log.i(tag, Thread.currentThread().name + ":" + message)
    }
}
