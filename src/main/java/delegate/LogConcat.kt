package delegate

import android.util.Log

object LogConcat {
    /** Logs threadName followed by message under tag. */
    @JvmStatic
    fun logInfo(threadName: String, message: String, tag: String) {
        Log.i(tag, threadName + message)
    }
}
