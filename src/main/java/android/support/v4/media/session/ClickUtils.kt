package android.support.v4.media.session

import android.os.SystemClock
import android.view.View
import java.util.WeakHashMap

/**
 * Guards a view against repeated taps: a tap within [INTERVAL] ms of its last accepted one is
 * refused. Taps reported without a view share one guard.
 */
object ClickUtils {

    private const val INTERVAL = 500L
    private val lastClicks = WeakHashMap<View, Long>()
    private var lastUnknown = 0L

    /** True when the tap on [view] is to be handled. */
    @JvmStatic
    fun isValidClick(view: View?): Boolean {
        val now = SystemClock.elapsedRealtime()
        synchronized(lastClicks) {
            val last = if (view == null) lastUnknown.takeIf { it != 0L } else lastClicks[view]
            if (last != null && now - last < INTERVAL) return false
            if (view == null) lastUnknown = now else lastClicks[view] = now
        }
        return true
    }

    @JvmStatic
    fun isNotFastClick(view: View?): Boolean = isValidClick(view)
}
