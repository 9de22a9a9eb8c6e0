package app.habititem.support

import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

/**
 * Clears pendingReset 200 ms after invocation. The block CoroutineLauncher.launch runs; the
 * continuation its callers pass (null) is not used.
 */
class ResetFlagCoroutine(private val helper: HabitItemHelper, continuation: Continuation<*>? = null) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during the delay, pendingReset stays true.
        delay(200L)
        helper.pendingReset = false
    }
}
