package observers

import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment

/**
 * Watches a list adapter's data; kind 5 (the habit list) fits the list's bottom padding again after
 * every change.
 */
class PlaceholderBuilder(val kind: Int, val target: Any?) : RecyclerView.AdapterDataObserver() {

    private fun changed() {
        when (kind) {
            5 -> (target as HabitsListUnifiedFragment).updateBottomPadding()
        }
    }

    override fun onChanged() = changed()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = changed()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = changed()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = changed()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = changed()
}
