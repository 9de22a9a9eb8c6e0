package sync

import app.util.Task
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity

/**
 * The answer to "leave while the timer runs?": leaving closes the screen and the timer goes on
 * (TaskTimer keeps it, the notification and the end alarm stay); staying does nothing.
 */
class TaskCallback(val taskEntity: TaskEntity, val activity: TimeTaskActivity) : Task {
    override fun execute() {
        activity.finish()
    }

    override fun cancel() {
    }
}
