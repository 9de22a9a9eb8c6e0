package app.reward

import androidx.fragment.app.FragmentManager
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * The waiting coroutine of the older target-dialog task ([ShowTargetDialogTask] mode 0): while a
 * reached-target dialog ("targetDialog") shows, it looks again every 100 ms, for 5 s at most (as
 * showCongratulationDialog waits), then runs [next].
 */
class WaitForDialogDismissLambda(
    private val next: () -> Any?,
    private val fragmentManager: FragmentManager,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var tries = 0
        while (tries++ < 50 && fragmentManager.findFragmentByTag("targetDialog") != null) {
            delay(100L)
        }
        next()
    }
}
