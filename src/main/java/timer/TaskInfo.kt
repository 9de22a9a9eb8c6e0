package timer

import com.peldelin.todolist.plan.wish.notification.TaskSourceType
import com.peldelin.todolist.plan.wish.notification.TaskStatus

/**
 * The live state of one timed task as TaskTimer keeps it in taskCache: when the current run
 * started (0 while stopped), how long earlier runs took, and the status. Its string form in the
 * "task_prefs" preferences is built by TaskTimer.buildPrefValue.
 */
class TaskInfo {
    var taskId: Long = 0L
    var taskSourceType: TaskSourceType = TaskSourceType.HABIT
    var taskDuration: Long = 0L
    var timerStartTimeMs: Long = 0L
    var elapsedMs: Long = 0L
    var timerStatus: TaskStatus = TaskStatus.NOTASK

    /** Set by TaskTimer.completeTask once the completion has been handled. */
    var shouldRefreshWidget: Boolean = false

    fun updateStatus(status: TaskStatus) {
        timerStatus = status
    }

    // The activity and the notification service read the same values under these names.
    val status: TaskStatus get() = timerStatus
    val elapsedTime: Long get() = elapsedMs
    val startTime: Long get() = timerStartTimeMs
    val finished: Boolean get() = shouldRefreshWidget

    // The pending-timer finder reads the task and its start under these names.
    val sourceType: TaskSourceType get() = taskSourceType
    val sourceId: Long get() = taskId
    val recordTime: Long get() = timerStartTimeMs

    override fun toString(): String =
        "TaskInfo(taskId=$taskId, source=$taskSourceType, duration=$taskDuration, " +
            "start=$timerStartTimeMs, elapsed=$elapsedMs, status=$timerStatus)"
}
