package textutil

import android.util.Log

/** Info logs that start with the calling thread's name. */
object ThreadLog {
    @JvmStatic
    fun logParts(threadName: String, separator: String, message: String, tag: String) {
        Log.i(tag, threadName + separator + message)
    }

    /** [message] already holds the thread name and the text. */
    @JvmStatic
    fun logPair(message: String, tag: String) {
        Log.i(tag, message)
    }
}
