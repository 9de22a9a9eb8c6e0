package animation

import android.view.View
import android.view.animation.OvershootInterpolator

/**
 * Runs at the end of a press animation. Kind 2: the pressed tab springs back to full size.
 */
class AnimationEndAction(private val view: View, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> view.animate()
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(160)
                .setInterpolator(OvershootInterpolator())
                .start()
        }
    }
}
