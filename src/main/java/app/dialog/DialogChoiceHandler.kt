/*
 * Passes 1 to the DispatchAction for mode 0 and 2 for any other mode, negative values included,
 * then calls layer.d(true). The clicked view is never read.
 */
package app.dialog

import android.view.View
import app.velleno.callbacks.DispatchAction
import app.coroutine.s_2
import app.coroutine.a
import p8.b_2
import per.goweii.layer.dialog.DialogLayer

class DialogChoiceHandler(
    private val callback: DispatchAction,
    private val mode: Int
) : b_2<DialogLayer, View, s_2> {
    override fun invoke(layer: DialogLayer, view: View): s_2 {
        when (mode) {
            0 -> {
                callback.invoke(1)
                layer.d(true)
            }
            else -> {
                callback.invoke(2)
                layer.d(true)
            }
        }
        return s_2.a
    }
}
