package listener

import android.view.View
import app.dratevik.event.CheckInTask
import app.files.BackgroundExecutor
import app.habits.record.RecordCallback
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.timetask.ui.dialog.TaskCompleteDialog
import kotlin.jvm.internal.Ref
import taskcomplete.TaskCompleteViewModel
import timetask.TaskTimer

/**
 * The button of the older timer completion dialog ([TaskCompleteDialog]; kind 0, the only kind it
 * builds). A habit is checked in now at the stars given (out of 5), as the habit dialog's confirm
 * does; once that is done [RecordCallback] removes the timer's state and the timer screen closes.
 * Another task only has its timer's state removed and its screen closed. The button takes one tap.
 */
class TaskCompleteClickListener(
    val dialog: TaskCompleteDialog,
    val taskEntity: TaskEntity?,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        view.isEnabled = false
        val habit = taskEntity as? HabitsEntity
        if (habit != null) {
            // A missing rating bar counts as 5 stars.
            val ratio = (dialog.ratingBar?.rating ?: 5f) / 5f
            TaskTimer.completeTask(habit, false)
            val now = System.currentTimeMillis()
            val callback = RecordCallback(TaskCompleteViewModel(), Ref.ObjectRef(), habit, now, false, null)
            BackgroundExecutor.execute(CheckInTask(habit, now, ratio, false, callback))
        } else if (taskEntity != null) {
            TaskTimer.completeTask(taskEntity, true)
            dialog.activity?.finish()
        }
        dialog.dismissAllowingStateLoss()
    }
}
