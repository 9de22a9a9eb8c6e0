package logging

import android.util.Log

/** Reports errors that the charts catch while drawing or taking data. */
object ErrorLogger {
    @JvmStatic
    fun capture(throwable: Throwable) {
        Log.e("ErrorLogger", throwable.message ?: throwable.javaClass.name, throwable)
    }

    @JvmStatic
    fun captureMessage(message: String) {
        Log.w("ErrorLogger", message)
    }

    /** The same report, as the trends page names it. */
    @JvmStatic
    fun log(throwable: Throwable) = capture(throwable)
}
