package app.filepick

import app.helpers.AppUtils
import app.toast.ToastHelper
import com.peldelin.todolist.plan.wish.R

/**
 * Told whether the export to the folder the user picked succeeded (request 15161); kind 15 tells
 * the user.
 */
class FolderPickCallback(val kind: Int) : (Any?) -> Any? {
    override fun invoke(success: Any?): Any? {
        if (success == true) {
            ToastHelper.showSuccess(AppUtils.getAppString(R.string.export_done))
        } else {
            ToastHelper.showError(AppUtils.getAppString(R.string.export_failed))
        }
        return Unit
    }
}
