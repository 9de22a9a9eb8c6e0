/*
 * The class and both methods are open, so subclasses may change where lines go.
 */
package logging

import android.util.Log

/** Logs under one tag. */
open class AppLogger(@JvmField val tag: String = "FirebaseCrashlytics") {
    open fun d(message: String) {
        Log.d(tag, message)
    }

    open fun w(message: String, error: Throwable? = null) {
        // With a null error, only the message is logged.
        Log.w(tag, message, error)
    }
}
