package callbacks

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.dranenix.DraneNixListActivity

/**
 * Watches the mood-note list's adapter: with no rows the empty view shows instead of the list.
 * [kind] tells which screen built it.
 */
class IndexedCallback(val kind: Int, val activity: DraneNixListActivity) : RecyclerView.AdapterDataObserver() {
    override fun onChanged() = update()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()

    private fun update() {
        val empty = (activity.adapter?.itemCount ?: 0) == 0
        activity.emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        activity.recyclerView?.visibility = if (empty) View.GONE else View.VISIBLE
    }
}
