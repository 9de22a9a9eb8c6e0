package timelog

import android.os.SystemClock
import android.util.Log

object TimeLog {
    /** Logs message under tag with the uptime in ms, for start-up timing. */
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, "${Thread.currentThread().name}:$message uptime=${SystemClock.uptimeMillis()}")
    }
}
