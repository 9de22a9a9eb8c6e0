/*
 * Runnable that runs one fixed step on the habit editor: kinds 1 and 2 finish the activity, while
 * kind 0 and every other kind save the habit through the view model.
 */
package app.velleno.callbacks

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity

/**
 * Saves the habit or closes [VelleNoV2Activity], depending on [kind].
 */
class ActivityTask(
    private val activity: VelleNoV2Activity,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                activity.getViewModel().saveHabit()
            }
            1 -> {
                activity.finish()
            }
            2 -> {
                activity.finish()
            }
            else -> {
                activity.getViewModel().saveHabit()
            }
        }
    }
}
