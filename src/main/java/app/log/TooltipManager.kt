package app.log

import android.util.Log

/** Trace points of the tooltip views; the calls pass no message, so each writes the level's mark. */
object TooltipManager {
    private const val TAG = "Tooltip"

    @JvmStatic
    fun info() {
        Log.i(TAG, "info")
    }

    @JvmStatic
    fun debug() {
        Log.d(TAG, "debug")
    }

    @JvmStatic
    fun verbose() {
        Log.v(TAG, "verbose")
    }
}
