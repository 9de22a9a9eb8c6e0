package action

import android.view.ViewGroup
import android.widget.EditText
import app.adapter.LayerViewUtils
import app.util.CancellableTask
import com.peldelin.todolist.plan.wish.R
import per.goweii.layer.dialog.DialogLayer

/**
 * What a text-input dialog's buttons do: button 0 (confirm) hands the typed text to [callback],
 * button 1 (cancel) cancels it. [kind] tells which dialog built it.
 */
class IndexedAction(val kind: Int, val callback: Any?) {
    fun onButton(layer: DialogLayer, which: Int) {
        val input = (LayerViewUtils.requireView(layer, "dialog has no view") as ViewGroup)
            .findViewById<EditText>(R.id.dialog_edit_text)
        val text = input?.text?.toString() ?: ""
        when (val target = callback) {
            is CancellableTask -> if (which == 0) target.onMessage(text) else target.cancel()
            is Function1<*, *> -> if (which == 0) (target as (Any?) -> Any?).invoke(text)
        }
        if (which == 0) layer.d(true)
    }
}
