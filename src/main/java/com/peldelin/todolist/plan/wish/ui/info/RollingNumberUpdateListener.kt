/*
 * Copies a ValueAnimator's current float into a RollingNumberView's progress and redraws it. Kind
 * 0 reaches the view through a PersistentHolder; any other kind takes the view itself as the
 * target.
 */
package com.peldelin.todolist.plan.wish.ui.info

import android.animation.ValueAnimator

class RollingNumberUpdateListener(val kind: Int, val target: Any) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            // A target of the wrong type for its kind throws ClassCastException on the first
            // animation frame.
            0 -> {
                val view = (target as PersistentHolder).amountText
                // animatedValue is cast to Float, so the animator must be built with float values.
                view.progress = animation.animatedValue as Float
                // Without this the new progress would not be drawn until something else redraws
                // the view.
                view.invalidate()
            }
            else -> {
                val progress = animation.animatedValue as Float
                val view = target as CoinChangeFloatingTip.RollingNumberView
                view.progress = progress
                view.invalidate()
            }
        }
    }
}
