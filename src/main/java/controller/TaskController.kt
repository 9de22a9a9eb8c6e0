package controller

import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import app.polling.TaskPollState
import com.peldelin.todolist.plan.wish.data.entity.TaskEntity

/**
 * One task's ongoing notification in TimeTaskNotificationService: its builder, the RemoteViews
 * it shows, when those views were built, and the state of the thread that polls the timer.
 */
class TaskController {
    var entity: TaskEntity? = null
    var pollState: TaskPollState? = null
    lateinit var builder: NotificationCompat.Builder
    var views: RemoteViews? = null
    var timestamp: Long = 0L
}
