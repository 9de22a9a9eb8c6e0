package app.common

import android.os.SystemClock

/** Notes when a popup dialog of the app is about to show. */
object DialogGate {
    @Volatile
    @JvmStatic
    var lastShownAt = 0L

    @JvmStatic
    fun onBeforeShow() {
        lastShownAt = SystemClock.elapsedRealtime()
    }
}
