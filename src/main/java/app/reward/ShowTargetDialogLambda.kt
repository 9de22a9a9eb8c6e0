/*
 * Coroutine block that queries HabitsRepository off the main thread for a habit whose target is
 * reached and shows it in a CongratulationTargetDialog. Showing is skipped when the fragment
 * manager has saved its state or a "targetDialog" is already attached, so a second dialog is not
 * added under that tag. The dialog is given a TargetDialogDismissAction built from the same scope
 * and manager. When the query returns null, it instead starts the long-press guide on the activity
 * the coordinator still references, provided that activity is alive.
 */
package app.reward

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleCoroutineScope as LifecycleCoroutineScopeImpl
import app.common.DialogGate
import app.habits.HabitsRepository
import com.peldelin.todolist.plan.wish.ui.coordinator.ForegroundPreparation
import com.peldelin.todolist.plan.wish.ui.coordinator.LongPressGuideCoordinator
import com.peldelin.todolist.plan.wish.ui.dialog.CongratulationTargetDialog
import java.lang.ref.Reference
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ShowTargetDialogLambda(
    private val fragmentManager: FragmentManager,
    private val lifecycleScope: LifecycleCoroutineScopeImpl
) : suspend (CoroutineScope) -> Unit {

    /** As the older target-dialog task builds it, with the continuation of a compiled lambda (unused). */
    constructor(fragmentManager: FragmentManager, lifecycleScope: LifecycleCoroutineScopeImpl, completion: Continuation<*>?) :
        this(fragmentManager, lifecycleScope)

    /** As a coroutine block: shows the next reached target, as [run]. */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Only the repository query runs on IO; the checks and fragment work below resume on the
        // caller's dispatcher.
        withContext(Dispatchers.IO) {
            HabitsRepository.getTargetReachedHabit()
        }?.let { info ->
            if (!fragmentManager.isStateSaved  && 
                fragmentManager.findFragmentByTag("targetDialog") == null) {
                try {
                    DialogGate.onBeforeShow()
                    val dismissAction = TargetDialogDismissAction(lifecycleScope, fragmentManager)
                    val dialog = CongratulationTargetDialog()
                    val bundle = Bundle()
                    bundle.putSerializable("habit", info)
                    // restoreAction 1 with zero record time, count and false flags, unlike the
                    // recording path, which passes 2 and real values.
                    bundle.putInt("restoreAction", 1)
                    bundle.putLong("recordTime", 0L)
                    bundle.putInt("countInCurUnit", 0)
                    bundle.putBoolean("finishTimer", false)
                    bundle.putBoolean("didCrossDayTimer", false)
                    dialog.arguments = bundle
                    dialog.dismissAction = dismissAction
                    dialog.show(fragmentManager, "targetDialog")
                }catch (e:Exception){}
            }
        } ?: try {
            // 没有达成目标的习惯时，在仍然有效的页面上显示引导
            val activityRef: Reference<*>? = LongPressGuideCoordinator.activityRef
            // The reference can be cleared, and the activity must also be neither finishing nor
            // destroyed before the guide starts.
            if (activityRef != null) {
                val activity = activityRef.get() as FragmentActivity?
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    LongPressGuideCoordinator.start(
                        activity,
                        ForegroundPreparation.isReadyToShow(activity)
                    )
                }
            }
            // Gives the try the same Unit result as the catch branch.
            Unit
        } catch (e: Throwable) {
            // Any throwable from the guide path is handed to onGuideError with the coordinator's
            // default state instead of propagating.
            LongPressGuideCoordinator.onGuideError(LongPressGuideCoordinator.defaultState)
        }
    }
}
