/*
 * Handles the two buttons of the target congratulation dialog. Mode 0 ends the target: it clears
 * target_start_time and num_incircle and sets habits_status to 1. Any other mode calls
 * restartTargetRecordData instead. On both paths the habit is saved through HabitsRepository,
 * shouldHandleAfterDismiss is set, and the dialog is dismissed.
 */
package app.dialog2

import android.view.View
import com.peldelin.todolist.plan.wish.ui.dialog.CongratulationTargetDialog
import app.habits.HabitsRepository

class CongratulationTargetClickListener(
    val dialog: CongratulationTargetDialog,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                dialog.habitsEntity.run {
                    target_start_time = ""
                    num_incircle = 0
                    habits_status = 1
                    HabitsRepository.saveHabit(this)
                    // Set before dismiss so the dialog acts after it is dismissed.
                    dialog.shouldHandleAfterDismiss = true
                    dialog.dismiss()
                }
            }

            else -> {
                dialog.habitsEntity.run {
                    restartTargetRecordData()
                    HabitsRepository.saveHabit(this)
                    dialog.shouldHandleAfterDismiss = true
                    dialog.dismiss()
                }
            }
        }
    }
}
