/*
 * Root frame of a tooltip that hides it on a back press or on a touch over its text, as the
 * dismiss policy allows, and shifts itself so its top meets the screen top. Both input handlers
 * act only while the controller is showing, attached and active.
 */
package app.tooltip

import android.content.Context
import android.graphics.Rect
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.FrameLayout
import app.log.TooltipManager

class TooltipLayout(val controller: TooltipController, context: Context) : FrameLayout(context) {

    init {
        clipChildren = false
        clipToPadding = false
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (!controller.isShowing || !controller.isAttached || !controller.isActive)
            return super.dispatchKeyEvent(event)

        if (event.keyCode != KeyEvent.KEYCODE_BACK)
            return super.dispatchKeyEvent(event)

        val s = keyDispatcherState
        if (s == null)
            return super.dispatchKeyEvent(event)

        // A back press counts only as a full gesture: the first down starts tracking and is
        // consumed, and the up hides the tooltip only if tracked and not cancelled; repeats and
        // other actions go to super.
        if (event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0) {
            s.startTracking(event, this)
            return true
        }

        if (event.action == KeyEvent.ACTION_UP) {
            val n = keyDispatcherState
            if (n != null
                && n.isTracking(event)
                && !event.isCanceled)
            {
                TooltipManager.info()
                controller.hide()
                return true
            }
        }

        return super.dispatchKeyEvent(event)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
    {
        super.onLayout(changed, left, top, right, bottom)
        if (!changed)
            return

        // Example: if the frame sits at screen y 48, it is offset by -48; this runs only when the
        // layout changed.
        val location = intArrayOf(-1, -1)
        getLocationOnScreen(location)
        TooltipManager.info()
        offsetTopAndBottom(-location[1])
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!controller.isShowing || !controller.isAttached || !controller.isActive)
            return false

        event.toString()
        TooltipManager.debug()
        event.x
        event.y
        TooltipManager.verbose()
        val rect = Rect()
        val textView = controller.mTextView
        textView.getGlobalVisibleRect(rect)
        val isOnTarget = rect.contains(event.x.toInt(), event.y.toInt())
        val policy = controller.dismissPolicy
        // Policy bit 2 hides only on touches inside the text view's visible rectangle, while bit 8
        // alone decides consumption: flags 10 hides on a text touch and consumes every touch.
        if ((policy.flags and 2) == 2 && isOnTarget)
            controller.hide()

        return (controller.dismissPolicy.flags and 8) == 8
    }
}
