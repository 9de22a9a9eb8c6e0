/*
 * Shows whether notifications and exact alarms are allowed, lets the user switch the time-task
 * notification and choose its effect, title and message, and sends the user to system settings
 * screens. Permission rows are redrawn in onCreate, on every resume and before each prompt dialog,
 * always through refreshPermissionStatus and setPermissionStatus. Before a prompt dialog launches
 * a settings screen, it sets awaitingNotificationSettings or awaitingAlarmSettings, and onResume
 * reads that flag on return to prompt again if the permission is still missing. When a specific
 * settings screen cannot be started, the code falls back to the app details screen. The lateinit
 * views are assigned in onCreate before any method that reads them runs.
 */
package com.peldelin.todolist.plan.wish.timetask.ui

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.TextView
import app.base2.BaseActivity
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R
import com.lp.common.uimodule.switcher.SwitchButton
import androidx.core.content.ContextCompat as ContextColors
import app.habits.dao.UiUtils
import notify.NotificationChecker
import app.sync.SwitchCheckedListener

class TimeTaskSettingsActivity : BaseActivity() {

    /**
     * Set only by the notification prompt's action, and only while its settings screen was
     * actually started; onResume clears it and checks the permission once.
     */
    private var awaitingNotificationSettings = false
    /**
     * Counterpart of awaitingNotificationSettings for the exact alarm request screen.
     */
    private var awaitingAlarmSettings = false
    /**
     * These three lateinit views throw UninitializedPropertyAccessException if read before
     * onCreate assigns them.
     */
    private lateinit var notificationPermissionStatusView: TextView
    private lateinit var exactAlarmPermissionStatusView: TextView
    private lateinit var notificationEffectValueView: TextView

    companion object {
        /** The notification effect that other stored values fall back to: 0, sound and vibration. */
        const val defaultCode = 0

        /**
         * Last fallback in every settings path here; an exception from startActivity is swallowed,
         * so callers get no signal of failure.
         */
        private fun openAppDetailsSettings(activity: TimeTaskSettingsActivity) {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                data = Uri.fromParts("package", activity.packageName, null)
            }
            try {
                activity.startActivity(intent)
            } catch (e: Exception) {
                // Ignored when the settings screen can't be opened
            }
        }

        /**
         * On API 26+ this targets the app's notification page via EXTRA_APP_PACKAGE, and below
         * that the app details screen. A false return makes callers try openAppDetailsSettings, so
         * on pre-O devices that is a second attempt at the same screen.
         */
        private fun openNotificationSettings(activity: TimeTaskSettingsActivity): Boolean {
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                }
            } else {
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                    data = Uri.fromParts("package", activity.packageName, null)
                }
            }
            return try {
                activity.startActivity(intent)
                true
            } catch (e: Exception) {
                false
            }
        }
    }

    override fun getView(): View? {
        return findViewById(R.id.header)
    }

    /**
     * Below API 31 no user grant exists, so the result is true; on 31+ a null AlarmManager counts
     * as not granted, because null == true is false.
     */
    fun hasExactAlarmPermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        val alarmManager = getSystemService(Context.ALARM_SERVICE) as? AlarmManager
        return alarmManager?.canScheduleExactAlarms() == true
    }

    /**
     * Only 2 and 1 have their own labels; 0 and any other stored value, including unexpected ones,
     * show the effect_0 text.
     */
    fun updateNotificationEffectText() {
        notificationEffectValueView.text = when (UiUtils.lastValue) {
            2 -> getString(R.string.time_task_settings_notification_effect_2)
            1 -> getString(R.string.time_task_settings_notification_effect_1)
            else -> getString(R.string.time_task_settings_notification_effect_0)
        }
    }

    /**
     * The notification row is never marked unsupported. The alarm row below API 31 passes
     * granted=true but shows the unsupported text, because setPermissionStatus checks that case
     * first.
     */
    fun refreshPermissionStatus() {
        val notificationEnabled = NotificationChecker(this).areNotificationsEnabled()
        setPermissionStatus(
            notificationPermissionStatusView,
            notificationEnabled,
            useUnsupportedText = false,
        )
        val exactAlarmSupported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
        val exactAlarmGranted = if (!exactAlarmSupported) true else hasExactAlarmPermission()
        setPermissionStatus(
            exactAlarmPermissionStatusView,
            exactAlarmGranted,
            useUnsupportedText = !exactAlarmSupported,
        )
    }

    private fun setPermissionStatus(
        view: TextView,
        granted: Boolean,
        useUnsupportedText: Boolean,
    ) {
        // The order of the branches decides the result: for example, a pre-31 alarm row with
        // granted=true and useUnsupportedText=true gets the secondary-colour unsupported text, not
        // the green granted text.
        when {
            useUnsupportedText -> {
                view.text = getString(R.string.time_task_settings_notification_status_unsupported)
                view.setTextColor(ContextColors.getColor(this, R.color.text_secondary))
            }
            granted -> {
                view.text = getString(R.string.time_task_settings_notification_status_granted)
                view.setTextColor(ContextColors.getColor(this, R.color.green))
            }
            else -> {
                view.text = getString(R.string.time_task_settings_notification_status_missing)
                view.setTextColor(ContextColors.getColor(this, R.color.red))
            }
        }
    }

    /**
     * Status is refreshed first so the row behind the dialog is current when the dialog opens.
     */
    private fun showAlarmPermissionDialog() {
        refreshPermissionStatus()
        f_2.K(
            this,
            {
                // The flag is set before launching so that onResume, which runs on return, sees
                // it; it is cleared again below if nothing was opened, so no re-prompt follows.
                awaitingAlarmSettings = true
                val opened = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    // runCatching turns an exception from startActivity into opened = false, which
                    // leads to the app details fallback.
                    runCatching {
                        startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                            data = Uri.fromParts("package", packageName, null)
                        })
                    }.isSuccess
                } else {
                    false
                }
                if (!opened) {
                    awaitingAlarmSettings = false
                    openAppDetailsSettings(this)
                }
            },
            R.string.common_dialog_title_warning,
            getString(R.string.time_task_permission_alarm_prompt, getString(R.string.app_name)),
        )
    }

    /**
     * Same flow as showAlarmPermissionDialog, but it uses openNotificationSettings and the
     * notification flag.
     */
    fun showNotificationPermissionDialog() {
        refreshPermissionStatus()
        f_2.K(
            this,
            {
                awaitingNotificationSettings = true
                val opened = openNotificationSettings(this)
                if (!opened) {
                    awaitingNotificationSettings = false
                    openAppDetailsSettings(this)
                }
            },
            R.string.common_dialog_title_warning,
            getString(R.string.time_task_permission_notification_prompt, getString(R.string.app_name)),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, and the three status views must be
        // assigned before updateNotificationEffectText and refreshPermissionStatus run.
        setContentView(R.layout.activity_time_task_settings)

        f_2.l(findViewById(R.id.back)) { onBackPressed() }
        attachView(findViewById(R.id.header), this)

        notificationPermissionStatusView = findViewById(R.id.notificationPermissionStatus)
        exactAlarmPermissionStatusView = findViewById(R.id.exactAlarmPermissionStatus)
        notificationEffectValueView = findViewById(R.id.notificationEffectValue)

        // The switch starts from UiUtils.displayTimeTaskNotification; changes go to
        // SwitchCheckedListener, which is given this activity.
        findViewById<SwitchButton>(R.id.swEncrypt).apply {
            isChecked = UiUtils.displayTimeTaskNotification
            setOnCheckedChangeListener(SwitchCheckedListener(this@TimeTaskSettingsActivity))
        }

        updateNotificationEffectText()

        f_2.l(findViewById(R.id.rowNotificationEffect)) {
            // The callback re-reads UiUtils.lastValue so that the label matches the chosen effect
            // after the selector closes.
            DialogQuickSetup.showWidgetStyleSelector(this, {
                updateNotificationEffectText()
            })
        }

        f_2.l(findViewById(R.id.rowNotificationTitle)) {
            DialogQuickSetup.showNotificationTitleCustomizer(this, reloadNotifications = true)
        }

        f_2.l(findViewById(R.id.rowMessage)) {
            DialogQuickSetup.showNotificationMessageCustomizer(this, reloadNotifications = true)
        }

        // A direct row tap sets no awaiting flag, so onResume does not prompt again after
        // returning from this screen.
        f_2.l(findViewById(R.id.rowNotification)) {
            if (!openNotificationSettings(this)) {
                openAppDetailsSettings(this)
            }
        }

        // On 31+ the user goes through the explanatory dialog; below that the app details screen
        // opens directly.
        f_2.l(findViewById(R.id.rowAlarm)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                showAlarmPermissionDialog()
            } else {
                openAppDetailsSettings(this)
            }
        }

        refreshPermissionStatus()
    }

    override fun onResume() {
        super.onResume()
        // Permissions can change in system settings while the activity is paused, so both rows are
        // redrawn on each resume.
        refreshPermissionStatus()
        // At most one flag is handled per resume, the notification flag first. Each flag is
        // cleared before its check, so the re-shown dialog can set it again and repeat the cycle
        // until the permission is granted.
        when {
            awaitingNotificationSettings -> {
                awaitingNotificationSettings = false
                if (!NotificationChecker(this).areNotificationsEnabled()) {
                    showNotificationPermissionDialog()
                }
            }
            awaitingAlarmSettings -> {
                awaitingAlarmSettings = false
                if (!hasExactAlarmPermission()) {
                    showAlarmPermissionDialog()
                }
            }
        }
    }
}
