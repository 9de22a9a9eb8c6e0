package androidx.paging

import app.auth.ConnectivityMonitor
import app.habits.dao.TypedHolder
import kotlinx.coroutines.Job as Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

/** A block that the single runner runs in isolation. */
typealias Q0_2 = suspend () -> Unit

/**
 * The body that a single runner ([runner], whose target is its job slot) runs in its own scope:
 * it takes the job slot for this scope's job (cancelling the job that held it), runs [block] and
 * frees the slot again. When the slot cannot be taken the run is given up with z1_2.
 */
class D1_2(
    private val runner: TypedHolder,
    private val block: Q0_2,
    completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val job = checkNotNull(scope.coroutineContext[Job]) as Task
        val slot = runner.target as ConnectivityMonitor
        if (!slot.tryEnqueue(job)) {
            throw z1_2(runner)
        }
        try {
            block()
        } finally {
            slot.onFinish(job)
        }
    }
}
