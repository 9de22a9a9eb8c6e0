/*
 * Implements a pre-draw listener that dispatches by kind to one of five behaviours, always
 * returning true so drawing proceeds. Kind 0 detaches itself from a popup and asks it to relayout
 * and redraw once. Kind 1 forwards to a CoordinatorLayout. Kind 2 holds a SizeDeterminer weakly
 * and, once the view yields usable dimensions, reports them to every pending request and then
 * unregisters the determiner's listener. Kind 3 moves a floating popup by however far its anchor
 * has moved on screen. Any other kind calls update on a RotationWatcher whenever the view's
 * rotation changes.
 */
package predraw

import android.util.Log
import android.view.ViewTreeObserver
import androidx.coordinatorlayout.widget.CoordinatorLayout
import popup.FloatingPopup
import request.SizedRequest
import viewrotation.RotationWatcher
import viewtarget.SizeDeterminer
import java.lang.ref.WeakReference

class PreDrawDispatcher : ViewTreeObserver.OnPreDrawListener {

    @JvmField
    val target: Any
    @JvmField
    val kind: Int

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    /**
     * Holds the determiner weakly so the listener registered on the view does not keep it alive.
     */
    constructor(determiner: SizeDeterminer) {
        target = WeakReference(determiner)
        kind = 2
    }

    override fun onPreDraw(): Boolean {
        when(kind) {
            0 -> {
                val popup = target as AnchoredPopup
                // Removing itself first makes this a one-shot listener. The isAlive check is
                // needed because removing a listener from a dead ViewTreeObserver throws
                // IllegalStateException.
                if (popup.observer().isAlive)
                    popup.observer().removeOnPreDrawListener(this)
                popup.preDrawListener = null
                popup.relayout()
                popup.redraw()
                return true
            }
            1 -> {
                (target as CoordinatorLayout).u(0)
                return true
            }
            2 -> {
                if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this)
                }
                val vTarget = (target as WeakReference<*>).get() as SizeDeterminer?
                if (vTarget != null && !vTarget.callbacks.isEmpty()) {
                    val view = vTarget.view
                    val horizontalPadding = view.paddingLeft + view.paddingRight
                    // A missing layoutParams is passed as a requested size of 0.
                    val width = vTarget.targetDimen(view.width, view.layoutParams?.width ?: 0, horizontalPadding)
                    val verticalPadding = view.paddingTop + view.paddingBottom
                    val height = vTarget.targetDimen(view.height, view.layoutParams?.height ?: 0, verticalPadding)
                    // Int.MIN_VALUE is accepted alongside positive sizes, so 0 or any other
                    // negative value waits for a later pass. The callbacks are notified from a
                    // copy so the loop stays valid if a callback changes the list.
                    if ((width > 0 || width == Int.MIN_VALUE)
                        && (height > 0 || height == Int.MIN_VALUE)
                    ) {
                        // Notify a copy of the callback list
                        for (cb in ArrayList(vTarget.callbacks)) {
                            (cb as SizedRequest).onSizeReady(width, height)
                        }
                        // Unregisters the determiner's stored listener, then clears its state, so
                        // later passes find no callbacks and do nothing.
                        val viewTreeObserver = view.viewTreeObserver
                        if (viewTreeObserver.isAlive) {
                            viewTreeObserver.removeOnPreDrawListener(vTarget.layoutListener)
                        }
                        vTarget.layoutListener = null
                        vTarget.callbacks.clear()
                    }
                }
                return true
            }
            3 -> {
                val popup = target as FloatingPopup
                // Does nothing unless tracking is on and the anchor is still referenced.
                if (popup.trackingEnabled && popup.anchorRef?.get() != null) {
                    val anchorView = popup.anchorRef?.get()!!
                    val viewTreeObserver = anchorView.viewTreeObserver
                    // When the current observer is dead, the anchor's observer is fetched again
                    // and the popup's listener is removed from it only if that one is alive.
                    if (!viewTreeObserver.isAlive) {
                        if (popup.listenerAttached) {
                            val vto = anchorView.viewTreeObserver
                            if (vto?.isAlive == true)
                                vto.removeOnPreDrawListener(popup.preDrawListener)
                        }
                    } else if (popup.followAnchor && popup.window != null) {
                        anchorView.getLocationOnScreen(popup.currentLocation)
                        // The first pass seeds lastLocation with the current position, so no move
                        // happens on that pass.
                        if (popup.lastLocation == null) {
                            popup.lastLocation = intArrayOf(popup.currentLocation[0], popup.currentLocation[1])
                        }
                        val last = popup.lastLocation!!
                        val current = popup.currentLocation
                        if (last[0] != current[0] || last[1] != current[1]) {
                            // Moves by the difference: an anchor going from (100, 200) to (110,
                            // 180) moves the popup by (10, -20).
                            popup.move(current[0] - last[0],
                                current[1] - last[1])
                        }
                        // Updates lastLocation in place so the next pass measures from this
                        // position.
                        val updated = popup.lastLocation!!
                        updated[0] = popup.currentLocation[0]
                        updated[1] = popup.currentLocation[1]
                    }
                }
                return true
            }
            else -> {
                val rotationWatcher = target as RotationWatcher
                val newRotation: Float = rotationWatcher.view.rotation
                // Only an actual change in rotation triggers update, and the new value is stored
                // first.
                if (rotationWatcher.lastRotation != newRotation) {
                    rotationWatcher.lastRotation = newRotation
                    rotationWatcher.update()
                }
                return true
            }
        }
    }
}
