/*
 * Logs at info level the thread name joined directly to the message.
 */
package logging

import android.util.Log

object TraceLogger {
    @JvmStatic
    fun logTrace(threadName: String, message: String, tag: String) {
        Log.i(tag, threadName + message)
    }
}
