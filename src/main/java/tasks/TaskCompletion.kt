package tasks

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

/** Settles a task from the outside: [task] takes the result or the exception once. */
class TaskCompletion {
    private val source = TaskCompletionSource<Any?>()

    @JvmField
    val task = Completion()

    inner class Completion {
        fun setResult(result: Any?) = source.setResult(result)

        fun setException(e: Exception?) = source.setException(e ?: IllegalStateException("no exception given"))

        fun getTask(): Task<Any?> = source.task
    }
}
