/*
 * Writes info log lines prefixed with the calling thread's name and a colon.
 */
package logging

import android.util.Log

object AppLog {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, Thread.currentThread().name + ":" + message)
    }
}
