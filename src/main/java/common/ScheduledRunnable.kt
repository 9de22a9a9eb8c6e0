package common

import android.util.Log

/**
 * A step the legacy habit editor posts once its form is laid out (kind 15, target the editor).
 * Nothing in the tree says what the step does beyond that, so it only logs that it ran.
 */
class ScheduledRunnable(@JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        Log.d("ScheduledRunnable", "kind $kind ran for $target")
    }
}
