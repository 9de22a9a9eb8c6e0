package callback

import app.dialog.habit.VipUiRunnable
import com.peldelin.todolist.plan.wish.ui.activity.VipActivity

/** Work posted to a screen's handler; [kind] picks it: 8 = a purchase on the VIP page failed with [arg]. */
class DispatchRunnable(private val target: Any?, private val kind: Int, private val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // The page warns and reports the failed start, as for any purchase that did not start.
            8 -> VipUiRunnable(target as VipActivity, 1).run()
        }
    }
}
