/*
 * Handles clicks on the timer settings page, with the kind fixed at construction choosing the row.
 * Every click first casts its argument to View. One kind opens a bottom sheet to pick the
 * completion effect, wired to TimeTaskSettingsListener. Two kinds check notification or
 * exact-alarm permission and either show a toast and refresh the status or open a dialog; the rest
 * close the page or open other dialogs.
 */
package app.sync

import notify.NotificationChecker
import app.functions.Action

import android.os.Build
import android.view.View

import app.coroutine.UnitSingleton
import app.dialog.DialogHelper
import app.toast.ToastHelper
import app.habits.dao.UiUtils
import app.util.CallbackAction
import app.ui.ObservableCallback2
import app.util.ProviderFunction

import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskSettingsActivity

/**
 * 时间任务设置页面的点击交互
 */
class TimeTaskSettingsAction(private val activity: TimeTaskSettingsActivity, private val kind: Int) : Action {
    override fun invoke(p0: Any?): Any {
        val m = activity
        val unit = UnitSingleton.INSTANCE
        // The cast runs for every kind, so a null or non-View argument throws even in branches
        // that ignore the view.
        val view = p0 as View
        return when (kind) {
            0 -> {
                m.finish()
                unit
            }
            1 -> {
                val mode = TimeTaskSettingsActivity.defaultCode
                // Titles and descriptions are paired by position; the listener accepts codes 0 to
                // 2, one for each entry.
                val soundTitleResArray = arrayOf(
                    activity.getString(2132018279),
                    activity.getString(2132018281),
                    activity.getString(2132018277),
                )
                val soundStringResArray = arrayOf(
                    activity.getString(2132018280),
                    activity.getString(2132018282),
                    activity.getString(2132018278),
                )
                val title = activity.getString(2132018306)

                // The last saved effect code, written by TimeTaskSettingsListener.onMessage and
                // passed to the sheet.
                val savedMode = UiUtils.lastValue

                // Both callbacks below receive this same listener, so the choice and the cancel
                // path reach one object.
                val timeTaskSettingsListener = TimeTaskSettingsListener(activity)

                DialogHelper.showBottomSheetList(
                    activity,
                    soundTitleResArray,
                    soundStringResArray,
                    title,
                    savedMode,
                    ObservableCallback2(
                        1,
                        timeTaskSettingsListener
                    ),
                    CallbackAction(
                        1,
                        timeTaskSettingsListener
                    )
                )
                unit
            }
            2 -> {
                val m2 = activity
                // If notifications are already enabled, this shows only a toast and refreshes the
                // status; otherwise it opens a dialog built with ActivityCallback.
                if (NotificationChecker(m2).areNotificationsEnabled()) {
                    ToastHelper.showInfo(m2.getString(2132018314), false)
                    m2.refreshPermissionStatus()
                } else {
                    f_2.J(
                        m2,
                        ActivityCallback(m2, 0),
                        2132017491,
                        2132018310,
                        2132017470,
                        2132017476,
                    )
                }
                unit
            }
            3 -> {
                // Below API 31, exact alarms need no runtime grant, so this reports and refreshes
                // without asking.
                if (Build.VERSION.SDK_INT < 31) {
                    ToastHelper.showInfo(m.getString(2132018316), false)
                    m.refreshPermissionStatus()
                } else if (m.hasExactAlarmPermission()) {
                    ToastHelper.showInfo(m.getString(2132018314), false)
                    m.refreshPermissionStatus()
                } else {
                    f_2.K(
                        m,
                        ConfirmDialogCallback(m, 0),
                        2132017491,
                        m.getString(
                            2132018301,
                            m.getString(2132017211)
                        ),
                    )
                }
                unit
            }
            4 -> {
                com.google.firebase.b_2.w(
                    m,
                    false,
                    ProviderFunction(
                        14
                    )
                )
                unit
            }
            else -> {
                // The default kind opens a confirm dialog backed by ConfirmDialogCallback kind 1.
                f_2.K(
                    m,
                    ConfirmDialogCallback(
                        m,
                        1
                    ),
                    2132018303,
                    m.getString(
                        2132018304,
                        m.getString(2132017211)
                    )
                )
                unit
            }
        }
    }
}
