/*
 * Click handler for a dialog layer button: it runs action first and then calls d(true) on the
 * layer passed as the first argument.
 */
package app.dialog2

import android.view.View
import per.goweii.layer.dialog.DialogLayer

class DismissActionLambda(
    val action: Function0<Unit>,
    val mode: Int,
) : Function2<Any?, Any?, Any?> {

    override operator fun invoke(first: Any?, second: Any?): Any? {
        first as DialogLayer
        second as View
        action()
        first.d(true)
        return Unit
    }
}
