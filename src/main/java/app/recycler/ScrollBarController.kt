package app.recycler

import android.animation.ValueAnimator

/** Shows and hides a scroll bar; [animationState] 1 showing, 2 shown, 3 hiding, 0 hidden. */
open class ScrollBarController(@JvmField val showHideAnimator: ValueAnimator) {
    @JvmField
    var animationState = 0
}
