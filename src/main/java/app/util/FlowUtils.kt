package app.util

import android.app.Activity
import android.widget.PopupWindow
import app.feedback.FeedbackUtils
import popup.TooltipHolder

/** The screen flows' shared helpers: the one open tooltip (kept in TooltipHolder) and feedback mail. */
object FlowUtils {
    var currentTooltip: PopupWindow?
        get() = TooltipHolder.currentTooltip
        set(value) {
            TooltipHolder.currentTooltip = value
        }

    var tooltipShowing: Boolean
        get() = TooltipHolder.tooltipShowing
        set(value) {
            TooltipHolder.tooltipShowing = value
        }

    @JvmStatic
    fun sendFeedbackEmail(activity: Activity?, to: Array<String>, text: String) =
        FeedbackUtils.sendFeedbackEmail(activity, to, text)
}
