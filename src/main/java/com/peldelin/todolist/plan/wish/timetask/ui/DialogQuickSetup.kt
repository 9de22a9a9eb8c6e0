package com.peldelin.todolist.plan.wish.timetask.ui

import androidx.appcompat.app.AlertDialog
import app.helpers.AppUtils
import app.habits.dao.UiUtils
import app.sync.TimeTaskSettingsListener
import com.lp.common.uimodule.switcher.SwitchButton
import com.peldelin.todolist.plan.wish.R

/** The choices of the timer settings screen. */
object DialogQuickSetup {
    /** The effect at the end of a timer: sound and vibration, vibration only, or silent. */
    fun showWidgetStyleSelector(activity: TimeTaskSettingsActivity, onClosed: () -> Unit) {
        val listener = TimeTaskSettingsListener(activity)
        AlertDialog.Builder(activity)
            .setTitle(R.string.timers_notification_effect)
            .setSingleChoiceItems(
                arrayOf(
                    activity.getString(R.string.time_task_settings_notification_effect_0),
                    activity.getString(R.string.time_task_settings_notification_effect_1),
                    activity.getString(R.string.time_task_settings_notification_effect_2),
                ),
                UiUtils.lastValue,
            ) { dialog, which ->
                listener.onMessage(which.toString())
                dialog.dismiss()
            }
            .setOnCancelListener { listener.cancel() }
            .setOnDismissListener { onClosed() }
            .show()
    }

    /** The ongoing-notification row flips its switch, which stores the choice as a tap on it does. */
    fun showNotificationTitleCustomizer(activity: TimeTaskSettingsActivity, reloadNotifications: Boolean) {
        val switch = activity.findViewById<SwitchButton>(R.id.swEncrypt) ?: return
        switch.toggle(animate = true, notify = true)
    }

    /** How the timer screen shows time: 0 the time run so far, 1 the time left. */
    fun showNotificationMessageCustomizer(activity: TimeTaskSettingsActivity, reloadNotifications: Boolean) {
        val current = if (AppUtils.getSharedPrefInt(activity, "status", "timer_display_mode") == 0) 0 else 1
        AlertDialog.Builder(activity)
            .setTitle(R.string.timers_display_mode)
            .setSingleChoiceItems(
                arrayOf(activity.getString(R.string.text_full_time), activity.getString(R.string.residual_time)),
                current,
            ) { dialog, which ->
                AppUtils.setSharedPrefInt(activity, "status", "timer_display_mode", which)
                dialog.dismiss()
            }
            .show()
    }
}
