/*
 * Maps a click in a DialogLayer to a callback value chosen by mode: 1 for mode 0, 2 for mode 1,
 * true for mode 2, and the layer itself for any other mode. Every branch then calls layer.d(true).
 */
package app.dialog

import android.view.View
import app.coroutine.s_2
import app.coroutine.a
import p8.a_2
import p8.b_2
import per.goweii.layer.dialog.DialogLayer

class DialogChoiceClickHandler(
    private val mode: Int,
    private val callback: a_2<Any?, *>?
) : b_2<DialogLayer, View, s_2> {
    override fun invoke(layer: DialogLayer, view: View): s_2 {
        when (mode) {
            0 -> {
                // Modes 0 to 2 require a callback; a null one throws here, before layer.d runs.
                val act = callback!!
                act.invoke(1)
                layer.d(true)
            }
            1 -> {
                val act1 = callback!!
                act1.invoke(2)
                layer.d(true)
            }
            2 -> {
                val act2 = callback!!
                act2.invoke(true)
                layer.d(true)
            }
            else -> {
                val act3 = callback
                act3?.invoke(layer)
                layer.d(true)
            }
        }
        return s_2.a
    }
}
