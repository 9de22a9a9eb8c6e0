package app.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Small posted actions, chosen by kind. Kind 2 (target: a RecyclerView) rebinds every item once the
 * list has been laid out again after a drag.
 */
class ObservableCallback3(val kind: Int, val target: Any?) : Runnable, (View) -> Unit {

    override fun run() {
        when (kind) {
            2 -> (target as RecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    override fun invoke(view: View) {
        run()
    }

    /** A click action for [target] with no kind of its own: it does nothing when run. */
    constructor(target: Any?) : this(-1, target)
}
