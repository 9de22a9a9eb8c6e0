/*
 * Bundles a task with its status and start time; as a data class, it compares by all three fields.
 */
package app.sync

import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.notification.TaskStatus

data class PendingTimerTaskCandidate(
    val taskEntity: TaskEntity,
    val taskStatus: TaskStatus,
    val taskStartTime: Long,
)
