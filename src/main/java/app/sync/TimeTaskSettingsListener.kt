/*
 * Receives the settings page's effect choice and permission results. onMessage saves the chosen
 * effect along with the sound and vibration flags derived from it, then refreshes the label. The
 * permission callbacks refresh the status and show the notification dialog when access is missing.
 */
package app.sync

import notify.NotificationChecker
import app.widget.WeekBarListener
import app.util.CancellableTask
import app.habits.dao.UiUtils
import app.helpers.AppUtils

import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskSettingsActivity

import java.util.ArrayList

class TimeTaskSettingsListener(private val activity: TimeTaskSettingsActivity) :
    WeekBarListener,
    CancellableTask {
    override fun onMessage(text: String) {
        // Non-numeric text and codes outside 0 to 2 fall back to 0; for example, "0" gives sound
        // and vibration, "1" vibration only, "2" neither, and "7" becomes 0.
        val code = text.toIntOrNull() ?: 0
        val effectMode = if (code == 0 || code == 1 || code == 2) {
            code
        } else {
            0
        }

        AppUtils.setSharedPrefInt(
            activity,
            "status",
            "TIME_TASK_NOTIFICATION_EFFECT",
            effectMode
        )
        // The in-memory copy, kept in step with preferences; the settings action reads it as the
        // saved mode.
        UiUtils.lastValue = effectMode
        UiUtils.timeTaskCompleteSound = effectMode == 0
        UiUtils.timeTaskCompleteVibration = effectMode != 2
        AppUtils.setSharedPrefBoolean(
            activity,
            "status",
            "OPEN_TIMETASK_COMPLETE_SOUND",
            UiUtils.timeTaskCompleteSound
        )
        AppUtils.setSharedPrefBoolean(
            activity,
            "status",
            "OPEN_TIMETASK_COMPLETE_VIBRATION",
            UiUtils.timeTaskCompleteVibration
        )
        activity.updateNotificationEffectText()
    }

    override fun cancel() {
        activity.updateNotificationEffectText()
    }

    override fun onPermissionsResult(
        permissions: ArrayList<String>,
        isGranted: Boolean,
    ) {
        activity.refreshPermissionStatus()
        // The dialog also appears when the grant succeeded but notifications are still turned off.
        if (!isGranted || !NotificationChecker(activity).areNotificationsEnabled()) {
            activity.showNotificationPermissionDialog()
        }
    }

    override fun onPermissionsDenied(
        permissions: ArrayList<String>,
        isNeverAskAgain: Boolean,
    ) {
        activity.refreshPermissionStatus()
        activity.showNotificationPermissionDialog()
    }
}
