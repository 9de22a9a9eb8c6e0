package taskstate

import com.peldelin.todolist.plan.wish.notification.TaskStatus

/** A timed task's status as the screens show it, with the time it still has to run (ms). */
data class TaskStateInfo(val taskStatus: TaskStatus, val remainingMs: Long)
