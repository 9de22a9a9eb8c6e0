package app.habits.record

import app.dratevik.event.CheckInSuccess
import app.dratevik.event.TaskCallback
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import kotlin.jvm.internal.Ref
import taskcomplete.CompleteState
import taskcomplete.TaskCompleteViewModel
import timetask.TaskTimer

/**
 * Hears how the check-in of a finished timed habit went. Once it is done (recorded, or nothing
 * left to record) the timer's state is removed, the completion dialog closes (state COMPLETE)
 * and the timer screen finishes; after an error the dialog may be confirmed again (IDLE).
 */
class RecordCallback(
    val viewModel: TaskCompleteViewModel,
    val record: Ref.ObjectRef<Any?>,
    val habit: HabitsEntity,
    val recordTime: Long,
    val isBackfill: Boolean,
    val priceLabel: String?,
) : TaskCallback {
    override fun onResult(checkInSuccess: CheckInSuccess) {
        record.element = checkInSuccess.recordEntity
    }

    override fun onStateChanged(state: Int, flag: Boolean) {
        finishTask()
    }

    override fun onComplete() {
        finishTask()
    }

    override fun onStart() {
        finishTask()
    }

    override fun onProgress(progress: Int) {
        finishTask()
    }

    override fun onError(th: Throwable) {
        viewModel.state.value = CompleteState.IDLE
    }

    private fun finishTask() {
        if (viewModel.state.value == CompleteState.COMPLETE) return
        TaskTimer.completeTask(habit, true)
        viewModel.state.value = CompleteState.COMPLETE
        // The timer screen closes through its wait-dialog flag.
        TimeTaskActivity.instance?.viewModel?.waitDialogVisible?.value = true
    }
}
