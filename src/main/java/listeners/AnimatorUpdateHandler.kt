/*
 * Routes one ValueAnimator's updates to a single target, picked by kind when the handler is built.
 * Most kinds read the animated Float and push it into the target as progress, alpha, ring value or
 * corner radius, then redraw where needed. Kind 3 only invalidates the parent of an anchor. Any
 * unlisted kind fades a drawer scrim using the animation fraction. The target is stored as Any and
 * cast on each update, so kind and target type must agree or the cast throws ClassCastException.
 */
package listeners

import android.animation.ValueAnimator
import android.view.View
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.graphics.ColorUtils
import androidx.drawerlayout.widget.DrawerLayout
import anim.AnimMath
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.peldelin.todolist.plan.wish.timetask.ui.view.CommonProgressRing
import com.peldelin.todolist.plan.wish.ui.theme.ProgressBarView
import app.group.listeners.ObjectDelegate
import fade.FadingIndicator
import hosting.AnchorHolder
import popupstate.PopupStateHolder
import progress.ProgressHolder
import scrim.ScrimDefaults

class AnimatorUpdateHandler : ValueAnimator.AnimatorUpdateListener {

    @JvmField
    val target:Any
    @JvmField
    val kind:Int

    constructor(kind: Int, target: Any){
        this.kind = kind
        this.target = target
    }

    /**
     * Always selects kind 3 with the delegate as the target.
     */
    constructor(delegate: ObjectDelegate, view: View){
        kind = 3
        target = delegate
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when(kind) {
            0 -> {
                val progress = animation.animatedValue as Float
                (this.target as DrawerArrowDrawable).progress = progress
            }
            1 -> {
                (this.target as ProgressHolder).applyProgress(animation.animatedValue as Float)
            }
            2 -> {
                val holder = this.target as PopupStateHolder
                val animationEasedProgress = animation.animatedValue as Float
                holder.fadingView.setAlpha(animationEasedProgress)
            }
            // Uses no animated value: each tick only asks the anchor's parent to redraw, which
            // requires that parent to be a View.
            3 -> {
                (((this.target as ObjectDelegate).target as AnchorHolder)
                    .anchor.parent as View).invalidate()
            }
            4 -> {
                val value = animation.animatedValue as Float
                val ring = this.target as CommonProgressRing
                ring.value = value
                ring.invalidate()
            }
            5 -> {
                val indicator = this.target as FadingIndicator
                val fadeInProgress = animation.animatedValue as Float
                // Scales the Float by 255 and truncates it, so 0.5 becomes 127. The unscaled Float
                // is also kept on the indicator.
                indicator.fadeTarget.setAlpha((255.0f * fadeInProgress).toInt())
                indicator.fadeProgress = fadeInProgress
            }
            6 -> {
                val value = animation.animatedValue as Float
                val progressView = this.target as ProgressBarView
                progressView.progress = value
                progressView.invalidate()
            }
            7 -> {
                val radius = animation.animatedValue as Float
                val layout = this.target as ClippableRoundedCornerLayout
                // Keeps the layout's current edges as the clip bounds and changes only the corner
                // radius.
                layout.updateClipBoundsAndCornerRadius(layout.left.toFloat(),
                    layout.top.toFloat(),
                    layout.right.toFloat(),
                    layout.bottom.toFloat(),
                    radius)
            }
            else -> {
                // Uses the animator's fraction rather than its value. The fraction goes with
                // ScrimDefaults.alpha and 0 into AnimMath.interpolate, and the result replaces the
                // alpha of a fixed base colour.
                val fraction = animation.animatedFraction
                val scrimColor = ColorUtils.setAlphaComponent(
                    -0x67000000,
                    AnimMath.interpolate(ScrimDefaults.alpha, fraction, 0)
                )
                (this.target as DrawerLayout).setScrimColor(scrimColor)
            }
        }
    }
}
