package dataobserver

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.ui.fragment.habits.BaseHabitsListFragment
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListFragment

/**
 * Watches an older habit list's adapter (kind 5 the single-group list, 4 the grouped one): after
 * each change the habits tab's empty state shows when the list has no row and hides otherwise.
 */
class WishLoader(private val kind: Int, private val fragment: BaseHabitsListFragment) : RecyclerView.AdapterDataObserver() {

    private fun changed() {
        val count = (fragment.adapter as RecyclerView.Adapter<*>?)?.itemCount ?: return
        val parent = fragment.parentFragment as? HabitsListFragment ?: return
        parent.binding?.emptyStateView?.visibility = if (count == 0) View.VISIBLE else View.GONE
    }

    override fun onChanged() = changed()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = changed()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = changed()
}
