package app.sync

import app.util.Task
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.timetask.ui.TimeTaskActivity
import timetask.TaskTimer

/**
 * The answer to "finish this task now?": a started timer is marked complete at once, and the
 * screen's refresh then shows the completion dialog as when the time runs out.
 */
class ViewDataBindingBase(val activity: TimeTaskActivity, val taskEntity: TaskEntity) : Task {
    override fun execute() {
        TaskTimer.completeTask(taskEntity, false)
        activity.refreshStatus()
    }

    override fun cancel() {
    }
}
