package app.sync

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import app.util.Task
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskSettingsActivity

/**
 * The yes of a timer-settings prompt ([TimeTaskSettingsAction]): kind 0 opens the screen that
 * grants exact alarms, kind 1 the battery-optimisation settings (so that the timer may run in the
 * background). Where that screen can't open, the app's details in the system settings open. No
 * does nothing.
 */
class ConfirmDialogCallback(private val activity: TimeTaskSettingsActivity, private val kind: Int) : Task {
    override fun execute() {
        val intent = when {
            kind == 0 && Build.VERSION.SDK_INT >= 31 ->
                Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, Uri.fromParts("package", activity.packageName, null))
            kind != 0 -> Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            else -> null
        }
        openSettings(activity, intent)
    }

    override fun cancel() {}

    companion object {
        /** Opens [intent], or the app's details when it is null or no screen takes it. */
        fun openSettings(activity: Activity, intent: Intent?) {
            val details = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
            if (intent != null && runCatching { activity.startActivity(intent) }.isSuccess) return
            runCatching { activity.startActivity(details) }
        }
    }
}
