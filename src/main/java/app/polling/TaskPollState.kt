package app.polling

import com.peldelin.todolist.plan.wish.notification.TaskStatus

/**
 * What the notification's polling thread works on: the task ([task]), the holder of the
 * service and task that it reports to ([notifier]) and the status it saw last.
 */
class TaskPollState {
    var task: Any? = null
    var notifier: Any? = null
    var lastStatus: TaskStatus? = null

    /** The service sets the same two values under these names. */
    var entity: Any?
        get() = task
        set(value) {
            task = value
        }

    var result: Any?
        get() = notifier
        set(value) {
            notifier = value
        }
}
