/*
 * Handles the two buttons of the clear-all-record dialog, chosen by mode: mode 0 dismisses the
 * dialog, and any other mode moves it forward in two steps kept in dialog.pageNum. From page 0 it
 * switches to page 1 and reloads the layout and title. From page 1 it stops the dialog from being
 * cancelled and starts ClearAllRecordTask on TaskExecutor. While the view model reports a delete
 * in progress, every path shows the delete_now toast and returns instead.
 */
package app.dialog2

import android.support.v4.media.session.a_2
import android.view.View
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.ui.dialog.ClearAllRecordDialog
import com.peldelin.todolist.plan.wish.ui.dialog.ClearAllRecordTask
import com.peldelin.todolist.plan.wish.ui.dialog.ClearAllRecordViewModel
import executor.TaskExecutor
import app.toast.ToastHelper

class ClearAllRecordClickListener(
    val dialog: ClearAllRecordDialog,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                if (dialog.viewModel.isDeleting()) {
                    ToastHelper.showError(HabitsApplication.instance.getString(R.string.delete_now), false)
                    return
                }

                dialog.dismiss()
                return
            }

            else -> if (!a_2.N(v)) return
        }
        // Only the non-zero mode reaches this point, and only when a_2.N(v) returned true.
        if (dialog.pageNum == 0) {
            if (dialog.viewModel.isDeleting()) {
                ToastHelper.showError(HabitsApplication.instance.getString(R.string.delete_now), false)
                return
            }
            dialog.pageNum = 1
            dialog.applyDialogLayout()
            dialog.titleView.setText(
                HabitsApplication.instance.resources.getString(R.string.clear_all_record_title2)
            )
        } else {
            if (dialog.viewModel.isDeleting()) {
                ToastHelper.showError(HabitsApplication.instance.getString(R.string.delete_now), false)
                return
            }
            // Both the fragment flag and the underlying dialog are set, so a back press or an
            // outside tap does not close the dialog while records are being deleted.
            dialog.isCancelable = false
            dialog.dialog?.setCancelable(false)
            val model = dialog.viewModel
            if (!model.isDeleting()) {
                model.deleteState.k(ClearAllRecordViewModel.DeleteState.DELETING)
                TaskExecutor.execute(ClearAllRecordTask(model))
            }
        }
    }
}
