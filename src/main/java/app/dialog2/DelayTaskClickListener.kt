/*
 * Handles the exemption choice for one delayed task in a bottom sheet. If dontShowAgain is false,
 * it only shows the delay_exemption_warning toast and leaves the sheet open. Otherwise it marks
 * the item at position as "exemption" on the activity and dismisses the sheet.
 */
package app.dialog2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.dialog.DelayTaskDialogActivity
import app.toast.ToastHelper

class DelayTaskClickListener(
    val dontShowAgain: Boolean,
    val activity: DelayTaskDialogActivity,
    val position: Int,
    val bottomSheet: BottomSheetDialog,
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!dontShowAgain) {
            ToastHelper.showInfo(activity.getString(R.string.delay_exemption_warning), false)
            return
        }

        activity.updateResolution(position, "exemption")
        bottomSheet.dismiss()
    }
}
