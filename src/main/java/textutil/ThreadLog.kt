package textutil

import android.util.Log

/** Info logs that start with the calling thread's name. */
object ThreadLog {
    @JvmStatic
    fun logParts(threadName: String, separator: String, message: String, tag: String) {
        Log.i(tag, threadName + separator + message)
    }

    /** [message] follows the thread name directly (it starts with its own separator). */
    @JvmStatic
    fun logPair(threadName: String, message: String, tag: String) {
        Log.i(tag, threadName + message)
    }
}
