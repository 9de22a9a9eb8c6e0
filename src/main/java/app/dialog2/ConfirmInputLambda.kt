/*
 * Confirm handler for a text-input dialog layer. It reads the trimmed text from the EditText held
 * in inputRef and shows the enter_category_name error toast when that text is empty. Otherwise it
 * hands the text to onConfirm and then calls b_2.v with the host, the reference and the layer.
 */
package app.dialog2

import android.view.View
import android.widget.EditText
import app.base2.BaseActivity
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.R
import kotlin.jvm.internal.Ref
import per.goweii.layer.dialog.DialogLayer
import app.helpers.AppUtils
import app.toast.ToastHelper
import app.util.CallbackDispatcher

class ConfirmInputLambda(
    val inputRef: Ref.ObjectRef<EditText?>,
    val onConfirm: CallbackDispatcher,
    val host: BaseActivity,
    val layer: DialogLayer,
) : Function2<Any?, Any?, Any?> {

    override operator fun invoke(dialog: Any?, v: Any?): Any? {
        dialog as DialogLayer
        v as View
        // A missing EditText or null text becomes an empty string, so it takes the error branch.
        val text = inputRef.element?.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            ToastHelper.showError(AppUtils.getAppString(R.string.enter_category_name), true)
        } else {
            onConfirm.invoke(text)
            b_2.v(host, inputRef, layer)
        }
        return Unit
    }
}
