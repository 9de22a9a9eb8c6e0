package app.settings

import android.os.SystemClock

/** Time since boot in milliseconds, for measuring durations. */
class MonotonicSource : TimeSource {
    override fun getCurrentTimeMillis(): Long = SystemClock.elapsedRealtime()
}
