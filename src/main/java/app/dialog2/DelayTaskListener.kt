package app.dialog2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity

/**
 * A card of the delay-resolution sheet: choice 0 resolves the delayed task at once ("immediate"),
 * any other choice later ("later"); then the sheet closes.
 */
class DelayTaskListener(
    private val position: Int,
    private val choice: Int,
    private val activity: DelayTaskDialogActivity,
    private val bottomSheet: BottomSheetDialog,
) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.updateResolution(position, if (choice == 0) "immediate" else "later")
        bottomSheet.dismiss()
    }
}
