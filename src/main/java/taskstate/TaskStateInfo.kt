package taskstate

import com.peldelin.todolist.plan.wish.notification.TaskStatus

/**
 * A task's status at one moment and the time it still has to run (0 unless running or paused),
 * as TaskTimer.getTimeTaskState reports it.
 */
class TaskStateInfo(val status: TaskStatus, val remainingMs: Long) {
    // The activity and the notification service read the same values under these names.
    val taskStatus: TaskStatus get() = status
    val leaveTime: Long get() = remainingMs
    val time: Long get() = remainingMs

    override fun toString(): String = "TaskStateInfo(status=$status, remainingMs=$remainingMs)"
}
