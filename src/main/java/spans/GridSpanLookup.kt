package spans

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListGroupFragment

/**
 * The grouped habit list's grid spans (kind 1): a group header (view type 0) takes the whole row,
 * each habit one column.
 */
class GridSpanLookup(private val kind: Int, private val fragment: HabitsListGroupFragment) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val list = fragment.binding?.recyclerView ?: return 1
        val manager = list.layoutManager as? GridLayoutManager ?: return 1
        val adapter = fragment.adapter as RecyclerView.Adapter<*>? ?: return 1
        if (position >= adapter.itemCount) return 1
        return if (adapter.getItemViewType(position) == 0) manager.spanCount else 1
    }
}
