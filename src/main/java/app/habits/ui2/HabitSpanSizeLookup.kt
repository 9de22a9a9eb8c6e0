package app.habits.ui2

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment

/**
 * 分组纵向显示时，viewType 为 0 的条目占满整行（spanCount），其余条目占 1 列。
 */
class HabitSpanSizeLookup(
    val f: HabitsListUnifiedFragment, val gm: GridLayoutManager
) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        // Outside vertical grouping, every item spans one column.
        if (!f.isVerticalGrouped) {
            return 1
        }
        // Items of view type 0 take gm.spanCount columns; all other items, and a null adapter, take 1.
        val adapter = f.getActiveAdapter() as ListAdapter<*, *>?
        if (adapter != null) {
            val viewType = (f.getActiveAdapter() as RecyclerView.Adapter<*>).getItemViewType(position)
            if (viewType == 0) return gm.spanCount
        }
        return 1
    }
}
