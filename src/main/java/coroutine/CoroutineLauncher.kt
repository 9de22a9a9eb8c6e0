package coroutine

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Starts the app's coroutine blocks (the *Coroutine / *Task suspend classes). */
object CoroutineLauncher {
    /**
     * Launches block in scope. A null context or start takes the default (the scope's context,
     * CoroutineStart.DEFAULT); defaults is the caller's mask of which arguments it left out
     * (1 = context, 2 = start) and needs no further reading since null already means default.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        defaults: Int
    ): Job = scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)

    @JvmStatic
    fun createJob(): Job = Job()

    /** A scope of its own on the main thread, for blocks that update views between background steps. */
    @JvmStatic
    fun scope(): CoroutineScope = kotlinx.coroutines.MainScope()

    /**
     * A scope of its own: blocks launched in it without a dispatcher run on the main thread, the caller's
     * context that the backfills' toasts, reloads and dialogs need after their IO steps.
     */
    @JvmStatic
    @JvmOverloads
    fun createScope(context: CoroutineContext = kotlinx.coroutines.Dispatchers.Main): CoroutineScope = CoroutineScope(context)

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @JvmStatic
    fun globalScope(): CoroutineScope = GlobalScope

    /** The state of a coroutine that finished its own body but still waits for its children. */
    @JvmField
    val COMPLETING_WAITING_CHILDREN = Any()

    /** A coroutine's state as its callers see it (states are held unboxed here). */
    @JvmStatic
    fun unboxState(state: Any?): Any? = state

    /** Runs block in a child scope of the caller and returns its result once all its children end. */
    @JvmStatic
    suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R = kotlinx.coroutines.coroutineScope(block)
}
