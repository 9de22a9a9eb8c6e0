/*
 * Writes info-level log lines under the given tag, with the thread name placed directly before the
 * text. logParts only forwards to the four-argument log.
 */
package adapter

import android.util.Log

object ThreadLog {
    @JvmStatic
    fun log(threadName: String, message: String, tag: String) {
        Log.i(tag, threadName + message)
    }

    @JvmStatic
    fun log(threadName: String, separator: String, message: String, tag: String) {
        Log.i(tag, threadName + separator + message)
    }

    @JvmStatic
    fun logParts(threadName: String, separator: String, message: String, tag: String) =
        log(threadName, separator, message, tag)
}
