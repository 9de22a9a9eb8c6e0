package settings

import com.peldelin.todolist.plan.wish.ui.activity.setting.WidgetCenterActivity

/**
 * Posted by the widget center 1.2 s after it is back in front: [kind] 0 ends the pinning hint
 * (and counts the widgets again, one may have been placed), 1 ends the "widget added" notice.
 */
class DelayedHideRunnable(val activity: WidgetCenterActivity, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 0) {
            activity.cancelPendingHide()
            activity.updateWidgetCount()
        } else {
            activity.toastShown = false
            activity.toastDismissed = false
            activity.pendingCount = 0
        }
    }
}
