package runnables

import android.view.View
import android.widget.ScrollView

/**
 * Posted steps on a scroll view, picked by kind. Kind 5 (the older help screen): scroll to the end
 * of the text.
 */
class ViewScrollRunnable(private val kind: Int, private val scrollView: ScrollView?) : Runnable {
    override fun run() {
        when (kind) {
            5 -> scrollView?.fullScroll(View.FOCUS_DOWN)
        }
    }
}
