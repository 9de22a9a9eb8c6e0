/*
 * Advances a SwitchButton's animation state when an animator ends. Depending on the pending state,
 * it moves to dragging, returns to idle (0), or toggles checked, then redraws. In the settle and
 * switch cases it also notifies listeners. Start, cancel and repeat events are ignored.
 */
package app.switcher

import android.animation.Animator
import com.lp.common.uimodule.switcher.SwitchButton

class SwitchAnimListener(val switchButton: SwitchButton) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {

        val oldStatus = switchButton.animateState
        val newStatus = switchButton.stateDragging

        // Nothing to do if the state already equals the dragging state. Any state not matched
        // below is also left unchanged.
        if (oldStatus == newStatus) {
            return
        }

        if (oldStatus == switchButton.statePendingDrag) {
            switchButton.animateState = newStatus
            switchButton.viewState!!.right = 0
            switchButton.postInvalidate()
        } else if (oldStatus == switchButton.statePendingReset) {
            // Resetting animateState before notifyCheckedChanged, and flipping checked first in
            // the switch case, lets listeners see the final values.
            switchButton.animateState = 0
            switchButton.postInvalidate()
        } else if (oldStatus == switchButton.statePendingSettle) {
            switchButton.animateState = 0


            switchButton.postInvalidate()

            switchButton.notifyCheckedChanged()
        } else if (oldStatus == switchButton.stateSwitch) {
            switchButton.checked = !switchButton.checked


            switchButton.animateState = 0

            switchButton.postInvalidate()

            switchButton.notifyCheckedChanged()
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}
