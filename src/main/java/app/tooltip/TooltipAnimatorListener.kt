/*
 * Restarts a tooltip overlay's animation when it ends, until it is cancelled, the overlay is
 * hidden, or the repeat limit is reached.
 */
package app.tooltip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class TooltipAnimatorListener(val overlay: OverlayDrawable, val type: Int)
    : AnimatorListenerAdapter()
{
    /**
     * Sticky: once any cancel is seen, no later end restarts anything.
     */
    var cancelled : Boolean = false

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        when (type) {
            0 -> {
                if (!cancelled) {
                    if (overlay.isVisible) {
                        // Counts before comparing: with repeatLimit 3, the first and second ends
                        // restart firstAnimator and the third stops.
                        overlay.repeatCount += 1
                        if (overlay.repeatCount < overlay.repeatLimit) {
                            overlay.firstAnimator.start()
                        }
                    }
                }
            }

            else -> {
                if (!cancelled) {
                    // This mode reads repeatCount but never increments it.
                    if (overlay.isVisible && overlay.repeatCount < overlay.repeatLimit) {
                        overlay.secondAnimatorSet.startDelay = 0L
                        overlay.secondAnimatorSet.start()
                    }
                }
            }
        }
    }
}
