package app.habits.background

import android.app.Application
import app.compat.ActivityRecreateCallbacks

/**
 * A step posted around a hand-made activity recreation: kind 6 hands the callbacks ([first]) the
 * token ([second]) of the instance being replaced; kind 7 unregisters the callbacks ([second]) from
 * the application ([first]).
 */
class DelayedPost(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (first as ActivityRecreateCallbacks).currentToken = second
            else -> (first as Application).unregisterActivityLifecycleCallbacks(second as ActivityRecreateCallbacks)
        }
    }
}
