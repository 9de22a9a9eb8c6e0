/*
 * Gives Java callers a static entry to showCongratulationDialog, passing every argument through
 * unchanged except the callback.
 */
package app.checkin

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.reward.showCongratulationDialog
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity

/** Shows what follows a successful check-in: the target dialog when due, then the mood note. */
object CheckInSuccessHelper {
    /**
     * The callback is wrapped in a lambda that returns Unit, so its own result is dropped; a null
     * callback stays null.
     */
    @JvmStatic
    fun show(
        fragmentManager: FragmentManager?,
        context: Context,
        habit: HabitsEntity,
        recordTime: Long,
        countInCurUnit: Int,
        showDialog: Boolean,
        callback: (() -> Any?)?,
        finishTimer: Boolean,
        didCrossDayTimer: Boolean,
    ) = showCongratulationDialog(
        fragmentManager, context, habit, recordTime, countInCurUnit, showDialog,
        callback?.let { { it(); Unit } }, finishTimer, didCrossDayTimer
    )
}
