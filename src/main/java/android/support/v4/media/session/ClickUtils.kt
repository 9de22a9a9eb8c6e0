package android.support.v4.media.session

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/** Guards a view against repeated taps: a tap within [INTERVAL] ms of its last accepted one is refused. */
object ClickUtils {

    private const val INTERVAL = 500L
    private val lastClicks = WeakHashMap<View, Long>()

    /** True when the tap on [view] is to be handled. */
    @JvmStatic
    fun isValidClick(view: View): Boolean {
        val now = SystemClock.elapsedRealtime()
        synchronized(lastClicks) {
            val last = lastClicks[view]
            if (last != null && now - last < INTERVAL) return false
            lastClicks[view] = now
        }
        return true
    }

    @JvmStatic
    fun isNotFastClick(view: View): Boolean = isValidClick(view)
}
