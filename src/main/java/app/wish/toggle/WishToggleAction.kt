/*
 * No-argument action that relays a tap from WishComponentsToggleView to its listener, cast to
 * WishOptionListener; type 0 reports a flag toggle, and other types reset the activity's component
 * toggles.
 */
package app.wish.toggle

import app.wish.edit.WishOptionListener
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishComponentsToggleView

class WishToggleAction(val toggleView: WishComponentsToggleView, val type: Int) : () -> Any {

    override fun invoke(): Any {
        when (type) {
            0 -> {
                val l = toggleView.listener
                // Does nothing without a listener; a listener of another type throws
                // ClassCastException.
                if (l != null) {
                    val w = l as WishOptionListener
                    w.onFlagToggled(true)
                }
            }

            1 -> {
                val l = toggleView.listener
                if (l != null) {
                    val w = l as WishOptionListener
                    val act = w.activity
                    val vm = act.viewModel
                    // Null counts as false; type 1 and the other types differ only in which of the
                    // last two flags is true.
                    val b = (vm.unlimitedRepeat.get() == true)
                    act.setComponentToggles(b, false, true, false)
                }
            }

            else -> {
                val l = toggleView.listener
                if (l != null) {
                    val w = l as WishOptionListener
                    val act = w.activity
                    val vm = act.viewModel
                    val b = (vm.unlimitedRepeat.get() == true)
                    act.setComponentToggles(b, false, false, true)
                }
            }
        }

        return Unit
    }
}
