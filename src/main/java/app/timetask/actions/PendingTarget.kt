package app.timetask.actions

import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.appcompat.app.AlertDialog
import com.peldelin.todolist.plan.wish.R

/**
 * The start-permission flow of a timer screen. It holds the action that starts the timer
 * (pendingAction) until notifications and exact alarms have been settled, and the flags that tell
 * the screen's onResume that the user went to a system settings page. Neither permission is
 * required: a refusal only means no ongoing notification or no end alarm, and the timer starts
 * all the same.
 */
class PendingTarget {
    @JvmField
    var activity: Any? = null

    @JvmField
    var pendingAction: Any? = null

    @JvmField
    var notificationPending: Boolean = false

    @JvmField
    var exactAlarmPending: Boolean = false

    /** The screen reads the two flags under these names. */
    var pendingNotification: Boolean
        get() = notificationPending
        set(value) {
            notificationPending = value
        }

    var pendingPermission: Boolean
        get() = exactAlarmPending
        set(value) {
            exactAlarmPending = value
        }

    /** Notifications are allowed: the exact alarm is checked next. */
    fun onNotificationGranted() {
        if (hasPermission()) {
            onPermissionGranted()
        } else {
            showGuide()
        }
    }

    /** Notifications stay off: the timer runs without its ongoing notification. */
    fun onNotificationDenied() {
        onNotificationGranted()
    }

    fun onNotificationFailed() {
        onNotificationDenied()
    }

    /** A granted notification request. */
    fun proceed() {
        onNotificationGranted()
    }

    /** A refused notification request. */
    fun fallback() {
        onNotificationDenied()
    }

    /** Whether exact alarms may be set; before Android 12 they always may. */
    fun hasPermission(): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true
        val context = activity as? Context ?: return false
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        return alarmManager.canScheduleExactAlarms()
    }

    fun onPermissionGranted() {
        finishGuide()
    }

    /** Without exact alarms the timer runs with no end alarm. */
    fun onPermissionDenied() {
        finishGuide()
    }

    fun onExactAlarmFailed() {
        onPermissionDenied()
    }

    /** Explains the exact-alarm permission and offers its settings page. */
    fun showGuide() {
        val host = activity as? Activity ?: return
        if (host.isFinishing) return
        AlertDialog.Builder(host)
            .setTitle(R.string.timers_exact_alarm_title)
            .setMessage(R.string.timers_exact_alarm_message)
            .setCancelable(false)
            .setPositiveButton(R.string.timers_open_settings) { _, _ -> openExactAlarmSettings() }
            .setNegativeButton(R.string.timers_not_now) { _, _ -> onExactAlarmFailed() }
            .show()
    }

    private fun openExactAlarmSettings() {
        val context = activity as Context
        exactAlarmPending = true
        try {
            context.startActivity(
                Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM", Uri.parse("package:" + context.packageName))
            )
        } catch (e: Exception) {
            exactAlarmPending = false
            onExactAlarmFailed()
        }
    }

    /** Runs the stored start action once; both flags and the action are cleared first. */
    fun finishGuide() {
        val action = pendingAction as? Function0<*> ?: return
        notificationPending = false
        exactAlarmPending = false
        pendingAction = null
        action.invoke()
    }

    // The delay coordinator's trigger (ForegroundPreparation.state.triggerTracker): the app's start
    // and each new day (pendingToken, yyyyMMdd) arm one check for delayed habits and a reached target.

    /** Set when the main screen is first created; that start arms the trigger. */
    var started: Boolean = false
        set(value) {
            field = value
            if (value) triggerArmed = true
        }

    @JvmField
    var triggerArmed: Boolean = false

    /** The newest day token not yet handled, and the last one a check consumed. */
    @JvmField
    var pendingToken: Long? = null

    @JvmField
    var lastConsumedToken: Long? = null

    /** The last trigger opened the timer screen instead of running the check. */
    @JvmField
    var timerLaunched: Boolean = false

    /** A reached target waits to be shown without a new check. */
    @JvmField
    var hasPendingTarget: Boolean = false

    fun hasTrigger(): Boolean = triggerArmed || pendingToken != null

    fun isTriggered(): Boolean = hasTrigger()

    fun shouldPrepare(): Boolean = hasTrigger()
}
