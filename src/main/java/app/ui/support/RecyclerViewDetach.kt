package app.ui.support

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView's step when a child is detached (package-private in the library, here through its
 * public callbacks): the RecyclerView and its adapter are told that [child] left the window.
 */
@Suppress("UNCHECKED_CAST")
internal fun RecyclerView.p(child: View) {
    onChildDetachedFromWindow(child)
    val holder = getChildViewHolder(child)
    if (holder != null) {
        (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>?)?.onViewDetachedFromWindow(holder)
    }
}
