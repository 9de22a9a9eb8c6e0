/*
 * Keeps one coordinator shared by every host activity and drives it from two events: a host
 * resume, and the delay dialog finishing. On resume, the coordinator either shows dialogs for a
 * pending target or starts full preparation in the host's lifecycle coroutine scope. When the
 * delay dialog finishes, the prepared result is either trimmed or the coordinator is reset. The
 * shared flags postTimerStarted and pendingResult stop a second preparation from starting while
 * one is running or its result is unused.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator

import android.os.SystemClock
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity
import kotlinx.coroutines.launch

internal object ForegroundPreparation {
    val state = DelayPreparationCoordinator(::logTrace)

    private fun logTrace(message: String) {
        Log.d("ForegroundPreparation", message)
    }

    /**
     * Returns true as soon as any one of four signals holds, including a fragment already attached
     * under the tag targetDialog.
     */
    fun isReadyToShow(host: FragmentActivity): Boolean {
        return state.postTimerStarted ||
            state.triggerTracker.isTriggered() ||
            state.pendingResult != null ||
            host.supportFragmentManager.findFragmentByTag("targetDialog") != null
    }

    fun onHostResumed(host: FragmentActivity) {
        // 延迟任务弹窗页与计时任务页自身不触发预处理
        if (host !is DelayTaskDialogActivity && host !is TimeTaskActivity) {
            state.logger(
                "onForegroundHostResumed host=" + host.javaClass.simpleName +
                    " hasPreparedResult=" + (state.pendingResult != null)
            )
            // Nothing runs while a dialog is showing, while a preparation is in flight, or while a
            // result is waiting to be used.
            if (!state.isShowingDialog(host) && !state.postTimerStarted && state.pendingResult == null) {
                val tracker = state.triggerTracker
                if (tracker.hasPendingTarget) {
                    state.showDialogs(host, true, null)
                    return
                }
                if (tracker.shouldPrepare() && !state.postTimerStarted && state.pendingResult == null && tracker.shouldPrepare()) {
                    val startTime = SystemClock.elapsedRealtime()
                    // This is set before the launch, so a resume that arrives while the coroutine
                    // runs fails the guard above and starts no second preparation.
                    state.postTimerStarted = true
                    state.logger("runFullPreparation start host=" + host.javaClass.simpleName)
                    host.lifecycleScope.launch {
                        state.runFullPreparation(startTime, host)
                    }
                }
            }
        }
    }

    fun finishDelayDialog() {
        state.logger("onDelayDialogFinished hasPreparedResult=" + (state.pendingResult != null))
        state.dialogTracker.activeDelayDialog = null
        val result = state.pendingResult
        // A result that still holds a pending target is kept with an empty delay list, so ([a, b],
        // true) becomes ([], true). A null result, or one whose hasPendingTarget is false, resets
        // the coordinator instead.
        if (result != null && result.hasPendingTarget) {
            state.pendingResult = result.copy(delayItems = emptyList())
            return
        }
        state.reset()
    }

    /** The delay reminder's day state (which day's delays were handled), read by the delay dialog's submit. */
    val reminderState: DelayReminderState
        get() = state.delayStore
}
