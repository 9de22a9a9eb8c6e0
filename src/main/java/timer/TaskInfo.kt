package timer

import com.peldelin.todolist.plan.wish.notification.TaskSourceType
import com.peldelin.todolist.plan.wish.notification.TaskStatus

/**
 * The timer state of one timed habit or wish, as TaskTimer keeps it in taskCache and in the
 * "task_prefs" settings: when the current run started (0 while stopped), how long it already ran
 * before (elapsedMs), its total duration and status.
 */
class TaskInfo {
    var taskId: Long = 0L
    var taskSourceType: TaskSourceType = TaskSourceType.HABIT
    var taskDuration: Long = 0L
    var timerStartTimeMs: Long = 0L
    var elapsedMs: Long = 0L
    var timerStatus: TaskStatus = TaskStatus.NOTASK

    /** Set once a change of this task must reach the home-screen widgets. */
    var shouldRefreshWidget: Boolean = false

    fun updateStatus(status: TaskStatus) {
        timerStatus = status
    }

    override fun toString(): String =
        "TaskInfo(taskId=$taskId, source=$taskSourceType, duration=$taskDuration, start=$timerStartTimeMs, elapsed=$elapsedMs, status=$timerStatus)"
}
