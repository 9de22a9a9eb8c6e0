package app.clock

import android.os.SystemClock

/** Time since boot in milliseconds, unaffected by changes of the wall clock. */
class UptimeClock {
    fun getTime(): Long = SystemClock.elapsedRealtime()
}
