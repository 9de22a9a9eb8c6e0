package tasks

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task

/**
 * Continues a task once the settings it waited for arrived; returns the follow-up task. As a task's
 * success continuation, then hands the result to onSettingsReceived.
 */
interface SuccessHandler : SuccessContinuation<Any?, Any?> {
    fun onSettingsReceived(result: Any?): Any?

    @Suppress("UNCHECKED_CAST")
    override fun then(result: Any?): Task<Any?> = onSettingsReceived(result) as Task<Any?>
}
