package dialog

import action.IndexedAction
import android.view.View
import per.goweii.layer.dialog.DialogLayer

/** Click listener of a dialog button: hands the layer and the button's index ([which]) to [action]. */
class DialogButtonListener(val action: IndexedAction, val which: Int) : (DialogLayer, View) -> Unit {
    override fun invoke(layer: DialogLayer, view: View) = action.onButton(layer, which)
}
