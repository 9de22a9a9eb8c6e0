package app.sheet

import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.sidesheet.SideSheetBehavior

/**
 * Moves a side sheet towards [targetState] frame by frame; [posted] is true while a frame is
 * queued on [view].
 */
class SideSheetDrag(@JvmField val behavior: SideSheetBehavior<*>, @JvmField val view: View?) {
    @JvmField var posted = false
    @JvmField var targetState = SideSheetBehavior.STATE_EXPANDED

    /** Queues the next frame that settles the sheet at [state]. */
    fun continueSettling(state: Int) {
        targetState = state
        val v = view ?: return
        if (!posted) {
            posted = true
            ViewCompat.postOnAnimation(v) {
                posted = false
                behavior.state = targetState
            }
        }
    }
}
