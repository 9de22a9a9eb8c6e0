package app.tooltip

import android.animation.Animator
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView

/**
 * One tooltip: [mTextView] inside a [TooltipLayout] laid over a parent. [dismissPolicy] flags: 2 hides
 * on a touch inside the text, 8 consumes touches while shown.
 */
class TooltipController(context: Context, text: CharSequence, val dismissPolicy: DismissPolicy = DismissPolicy(2 or 8)) {
    class DismissPolicy(@JvmField val flags: Int)

    val mTextView = TextView(context).apply { this.text = text }
    val handler = Handler(Looper.getMainLooper())
    var animator: Animator? = null
    var isShowing = false
        private set
    var isAttached = false
        private set
    var isActive = false
        private set
    private var layout: TooltipLayout? = null

    /** Runs once the layout is attached: from then on it takes keys and touches. */
    val attachRunnable = Runnable {
        isAttached = true
        isActive = true
    }

    fun show(parent: ViewGroup) {
        if (isShowing) return
        val view = TooltipLayout(this, parent.context)
        view.addView(mTextView)
        val listener = AttachListener()
        listener.first = TooltipCallbacks(this, 0)
        listener.second = TooltipCallbacks(this, 1)
        view.addOnAttachStateChangeListener(listener)
        layout = view
        isShowing = true
        parent.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun hide() = dismiss()

    fun dismiss() {
        if (!isShowing) return
        isShowing = false
        isActive = false
        animator?.cancel()
        handler.removeCallbacks(attachRunnable)
        layout?.let { (it.parent as? ViewGroup)?.removeView(it) }
        layout = null
    }

    fun onDetached() {
        isAttached = false
        isActive = false
        handler.removeCallbacks(attachRunnable)
    }
}
