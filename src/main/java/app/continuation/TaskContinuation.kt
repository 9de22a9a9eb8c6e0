package app.continuation

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Task steps chosen by kind. Kind 13: once the fetched configs are cached, the fetch completes with
 * its response ([value]).
 */
class TaskContinuation(private val kind: Int, private val value: Any?) : SuccessContinuation<Any?, Any?> {
    override fun then(result: Any?): Task<Any?> = when (kind) {
        13 -> Tasks.forResult(value)
        else -> Tasks.forResult(result)
    }
}
