/*
 * Handles the timer screen's events through one Action type, where the kind given at construction
 * picks the event. Each branch casts its argument to the type that event delivers, acts on the
 * activity and returns Unit. Kind 0 and the default pass the current task to a dialog helper with
 * resource ids. Kind 5 starts or pauses the timer, and the other kinds refresh, finish, handle the
 * back press or open settings.
 */
package app.sync

import app.functions.Action

import android.content.Intent
import android.util.Log

import androidx.activity.OnBackPressedCallback

import app.coroutine.UnitSingleton
import timetask.TaskTimer

import com.google.android.gms.internal.measurement.c1_2
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.notification.TaskStatus
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskSettingsActivity
import com.bumptech.glide.f_2

/** TimeTaskActivity 中各界面事件的回调，按 kind 区分具体动作 */
class TimeTaskCallback(private val activity: TimeTaskActivity, private val kind: Int) : Action {
    override fun invoke(p0: Any?): Any {
        val m = activity
        val unit = UnitSingleton.INSTANCE
        return when (kind) {
            0 -> {
                // A null or non-Boolean argument throws here, before the task is checked.
                val isRunning = p0 as Boolean
                // Nothing is shown when no task is loaded.
                m.taskEntity?.let { taskEntity ->
                    f_2.J(
                        m,
                        c1_2(taskEntity, 11, m),
                        2132017491,
                        2132018262,
                        2132017493,
                        2132017476,
                    )
                }
                unit
            }
            1 -> {
                val p = p0 as TaskEntity
                val instance = TimeTaskActivity.instance
                m.refreshStatus()
                unit
            }
            2 -> {
                val time = p0 as Boolean
                val instance1 = TimeTaskActivity.instance
                m.dismissWaitAndFinish()
                unit
            }
            3 -> {
                val callback = p0 as OnBackPressedCallback
                val instance2 = TimeTaskActivity.instance
                m.handleBackPress()
                unit
            }
            4 -> {
                val bln = p0 as Boolean
                val instance3 = TimeTaskActivity.instance
                m.startActivity(Intent(m, TimeTaskSettingsActivity::class.java))
                unit
            }
            5 -> {
                val isRunning = p0 as Boolean
                val instance4 = TimeTaskActivity.instance
                // True asks for start permissions; false pauses at once. Both paths do nothing
                // when there is no task.
                if (isRunning) {
                    m.taskEntity?.let { taskEntity ->
                        m.startPermissionPending = true
                        m.requestStartPermissions(taskEntity)
                    }
                } else {
                    m.taskEntity?.let { taskEntity ->
                        Log.i("devlog", "\u6682\u505c")
                        // The task is paused in TaskTimer before the screen timer stops and the
                        // label switches to PAUSE.
                        TaskTimer.pauseTask(taskEntity)
                        m.stopTimer()
                        m.updateStatusText(TaskStatus.PAUSE)
                    }
                }
                unit
            }
            else -> {
                val isRunning = p0 as Boolean
                // Same as kind 0, but with a different binding object and message id.
                m.taskEntity?.let { taskEntity ->
                    f_2.J(
                        m,
                        ViewDataBindingBase(m, taskEntity),
                        2132017491,
                        2132018291,
                        2132017493,
                        2132017476,
                    )
                }
                unit
            }
        }
    }
}
