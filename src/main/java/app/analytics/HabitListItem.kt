package app.analytics

import android.util.Log

/**
 * A time report posted to the analytics scheduler by the lifecycle callbacks: kind 0 tells the
 * session tracker that a screen came to the front at [time]; kind 1 tells the screen tracker that
 * its activity went to the back at [time] while screens are not reported.
 */
class HabitListItem(private val tracker: Any, private val time: Long, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (tracker as SessionTracker).resumedAt = time
            else -> synchronized((tracker as ScreenTracker).lock) {
                Log.v("Analytics", "screen left at $time, session ${tracker.previousSession?.id}")
            }
        }
    }
}
