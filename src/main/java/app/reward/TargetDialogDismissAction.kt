package app.reward

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.launch

/** Runs when a reached-target dialog closes: looks for the next habit that reached its target and shows it. */
class TargetDialogDismissAction(
    private val lifecycleScope: LifecycleCoroutineScope,
    private val fragmentManager: FragmentManager,
) : () -> Unit {
    override fun invoke() {
        lifecycleScope.launch { ShowTargetDialogLambda(fragmentManager, lifecycleScope).run() }
    }
}
