package app.dialog.habit

import android.view.ViewGroup
import androidx.lifecycle.Observer
import com.peldelin.todolist.plan.wish.ui.activity.MainActivity

/**
 * Waits for the habit list's first render (HabitsWidgetCache.wishesLiveData turns true), then takes
 * down MainActivity's in-window splash overlay. The rate dialog is offered once the splash is gone,
 * except on the run that came through the first-run guide (extra_skip_splash).
 */
class MainLiveDataObserver(
    private val activity: MainActivity,
    private val startupVm: StartupViewModel
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value != true || startupVm.ratingShown) return
        startupVm.ratingShown = true
        activity.splashLayout?.let { overlay ->
            (overlay.parent as? ViewGroup)?.removeView(overlay)
            activity.splashLayout = null
        }
        if (!activity.intent.getBooleanExtra("extra_skip_splash", false)) {
            activity.showRateDialog()
        }
    }
}
