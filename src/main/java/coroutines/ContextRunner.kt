package coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Runs a suspend block in a given context for callers that hold a continuation. */
object ContextRunner {
    /**
     * Runs [block] with [context] and resumes [continuation] with its result; returns the result
     * at once when it needs no suspension, else COROUTINE_SUSPENDED.
     */
    @JvmStatic
    fun runWith(context: CoroutineContext, block: suspend CoroutineScope.() -> Any?, continuation: Continuation<Any?>): Any? {
        val call: suspend () -> Any? = { withContext(context, block) }
        return call.startCoroutineUninterceptedOrReturn(continuation)
    }
}
