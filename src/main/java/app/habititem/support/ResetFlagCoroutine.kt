package app.habititem.support

import com.peldelin.todolist.plan.wish.ui.item.HabitItemHelper
import kotlinx.coroutines.delay

/**
 * Clears pendingReset 200 ms after invocation.
 */
class ResetFlagCoroutine(private val helper: HabitItemHelper) {
    suspend operator fun invoke() {
        // If the coroutine is cancelled during the delay, pendingReset stays true.
        delay(200L)
        helper.pendingReset = false
    }
}
