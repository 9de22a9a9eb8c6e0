/*
 * Saves a backfilled habit record and reacts to the state that comes back. The save runs on the IO
 * dispatcher. The result is then handled on the caller's context. On success, data is reloaded, a
 * toast is shown and the congratulation dialog opens. Not-started and empty states show a warning.
 * HabitRecordSaveLambda wraps the same call as a suspend lambda over captured arguments.
 */
package app.dialog.habit

import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import app.dratevik.event.CheckInSuccess
import app.dratevik.event.TaskEmptyState
import app.dratevik.event.TaskNotStart
import app.reward.showCongratulationDialog
import app.toast.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveHabitRecord(
    recordTimeMillis: Long,
    capturedHabit: HabitsEntity,
    activity: ModularHabitDataActivity,
) {
    // backfillRecord runs on Dispatchers.IO so its storage work stays off the calling thread.
    // withContext then returns to the caller's context, where the toasts and dialog below are
    // shown.
    val state = withContext(Dispatchers.IO) {
        activity.backfillRecord(recordTimeMillis, capturedHabit)
    }
    // Any other state, including TaskEmptyState values not listed here, falls to the empty else
    // and shows nothing.
    when (state) {
        is CheckInSuccess -> {
            com.google.firebase.b_2.r(activity)
            activity.loadData(true, false)
            ToastHelper.showToastInfo(activity.getString(R.string.recorded), false)
            // The dialog takes the saved record's time, the count in the current unit and the
            // target-dialog flag from the success state.
            showCongratulationDialog(
                activity.supportFragmentManager,
                activity,
                capturedHabit,
                state.recordEntity.recordTimeLong,
                state.countInCurUnit,
                state.shouldShowTargetDialog
            )
        }

        is TaskNotStart -> ToastHelper.showToastWarn(activity.getString(R.string.task_not_started), false)
        TaskEmptyState.PENDING -> ToastHelper.showToastWarn(activity.getString(2132018401), false)
        TaskEmptyState.COMPLETED -> ToastHelper.showToastWarn(activity.getString(R.string.already_today), false)
        else -> {}
    }
}

/** The habit backfill as LogEventDropWorker launches it: saves the record at [recordTimeMillis]. */
class HabitRecordSaveLambda(
    private val recordTimeMillis: Long,
    private val habit: HabitsEntity,
    private val activity: ModularHabitDataActivity,
    continuation: kotlin.coroutines.Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored; invoke only forwards the three captured values.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = saveHabitRecord(recordTimeMillis, habit, activity)
}
