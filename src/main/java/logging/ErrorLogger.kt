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
}
