package app.task

import androidx.appcompat.app.AppCompatDelegate
import com.peldelin.todolist.plan.wish.ui.activity.AppearanceActivity

/**
 * Applies a night mode posted by the appearance screen (kind 3: target is the AppearanceActivity),
 * then unlocks its controls.
 */
class UpdateRunnable(@JvmField val mode: Int, @JvmField val kind: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        val activity = target as AppearanceActivity
        AppCompatDelegate.setDefaultNightMode(mode)
        activity.isBusy = false
        activity.setControlsLocked(false)
    }
}
