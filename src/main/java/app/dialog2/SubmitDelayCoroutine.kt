/*
 * Runs the delay-task submission off the main thread and then closes the delay dialog. The
 * database work runs on Dispatchers.IO. Its result decides between a system_error toast and
 * marking today's day token as handled in ForegroundPreparation.reminderState. In both cases it
 * then logs the time elapsed since startTime, calls ForegroundPreparation.finishDelayDialog, and
 * finishes the activity.
 */
package app.dialog2

import android.os.SystemClock
import android.util.Log
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.coordinator.ForegroundPreparation
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.toast.ToastHelper
import kotlin.coroutines.Continuation

class SubmitDelayCoroutine(
    val activity: DelayTaskDialogActivity,
    val startTime: Long,
    continuation: Continuation<*>? = null,
) : suspend (CoroutineScope) -> Unit {
    /** Run through A_2.m; the continuation is not used. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val submitSuccess = withContext(Dispatchers.IO) {
            DelayTaskSubmitCoroutine(activity).run()
        }
        // On failure the handled day token keeps its old value, but the dialog is still closed
        // below.
        if (!submitSuccess) {
            ToastHelper.showError(activity.getString(R.string.system_error), false)
        } else {
            // Remember today's day token as handled for the delay reminder
            val reminderState = ForegroundPreparation.reminderState
            reminderState.handledDayToken = reminderState.dayTokenProvider.invoke()
            reminderState.logger.invoke("markDelayReminderHandledForToday dayToken=" + reminderState.handledDayToken)
        }

        // startTime is subtracted from SystemClock.elapsedRealtime(), so it must come from that
        // same clock.
        Log.i("LP_DELAY_TRACE", "DelayTaskDialogActivity submitSelections end submitSuccess=$submitSuccess cost=${SystemClock.elapsedRealtime() - startTime}ms")

        ForegroundPreparation.finishDelayDialog()
        activity.finish()
    }
}
