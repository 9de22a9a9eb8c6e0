package notice

import com.peldelin.todolist.plan.wish.data.entity.TaskEntity
import com.peldelin.todolist.plan.wish.notification.TaskSourceType

/** The notification id of a task's timer: taskId * 100 + 76 for a habit, + 77 for a wish. */
object NoticeIdHelper {
    @JvmStatic
    fun noticeId(taskEntity: TaskEntity): Int =
        (taskEntity.taskId * 100 + if (taskEntity.taskType == TaskSourceType.HABIT) 76 else 77).toInt()
}
