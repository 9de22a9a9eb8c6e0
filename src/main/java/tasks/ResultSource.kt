package tasks

import com.google.android.gms.tasks.TaskCompletionSource

/** A task completed from outside: [complete] sets its result once; later calls are ignored. */
class ResultSource {
    private val source = TaskCompletionSource<Any?>()

    @JvmField
    val task = source.task

    fun complete(value: Any?) {
        source.trySetResult(value)
    }
}
