package app.logging

import android.util.Log

/** Log lines joined from parts, the tag given last. */
object LogHelper {
    @JvmStatic
    fun logPair(first: String, second: String, tag: String) {
        Log.i(tag, first + second)
    }

    @JvmStatic
    fun logConcat(first: String, second: String, third: String, tag: String) {
        Log.i(tag, first + second + third)
    }
}
