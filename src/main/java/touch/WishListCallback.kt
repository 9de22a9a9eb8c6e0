/*
 * ItemTouchHelper drives each drag: getMovementFlags decides whether a row may be picked up,
 * onMove runs for each row the dragged one crosses, and clearView runs on release. onMove reorders
 * a copy of the adapter's items, submits it and sets moved. clearView saves only when moved is set
 * and clears it first, so one drag leads to at most one save. Swiping is never enabled.
 */
package touch

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.group.list.HabitListAdapter
import app.group.list.HabitListAdapter2
import app.group.listeners.SortOrderSaver
import app.habititem.support.Copyable
import app.habititem.support.HabitItemShowEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.ui.fragment.habits.BaseHabitsListFragment

/**
 * Drag to reorder on the older habit lists: kind 2 the single-group list (every row), kind 1 the
 * grouped list (habit rows, within their own group). Grids drag in four directions, lists up and
 * down; a drag that moved something keeps the new order as the habits' sort numbers when released.
 */
class WishListCallback(private val kind: Int, private val fragment: BaseHabitsListFragment) : ItemTouchHelper.Callback() {
    private var moved = false

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // In the grouped list only rows of view type 1 can be picked up; returning 0 allows
        // neither drag nor swipe for any other row.
        if (kind == 1 && viewHolder.itemViewType != 1) return 0
        val dirs = when (recyclerView.layoutManager) {
            is GridLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
            is LinearLayoutManager -> ItemTouchHelper.UP or ItemTouchHelper.DOWN
            else -> 0
        }
        return makeMovementFlags(dirs, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // NO_POSITION means a holder is unbound or being removed; returning false leaves the list
        // unchanged.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || from == to) return false
        when (val adapter = fragment.adapter) {
            is HabitListAdapter2 -> {
                val items = ArrayList(adapter.items ?: return false)
                // Removing and then inserting puts the row at the target's index: moving 2 to 5 in
                // [a,b,c,d,e,f] gives [a,b,d,e,f,c].
                items.add(to, items.removeAt(from))
                adapter.submitList(items, false, null)
            }
            is HabitListAdapter -> {
                val items = ArrayList<Copyable>(adapter.items ?: return false)
                val dragged = items.getOrNull(from) as? HabitItemShowEntity ?: return false
                val onto = items.getOrNull(to) as? HabitItemShowEntity ?: return false
                // A drop onto a header row or onto a row of another group is refused, so habits
                // never cross groups.
                if (dragged.groupId != onto.groupId) return false
                items.add(to, items.removeAt(from))
                adapter.submitItems(items, false, false, null)
            }
            else -> return false
        }
        moved = true
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        // The flag is cleared before saving, so a later release without a move saves nothing.
        if (!moved) return
        moved = false
        when (val adapter = fragment.adapter) {
            is HabitListAdapter2 -> SortOrderSaver.z(adapter.items ?: return)
            is HabitListAdapter -> {
                val rows = adapter.items?.filterIsInstance<HabitItemShowEntity>() ?: return
                // Each group's rows, in their new order, go to SortOrderSaver.z on their own, so
                // the order is kept per group.
                for ((_, group) in rows.groupBy { it.groupId }) {
                    SortOrderSaver.z(group.map<HabitItemShowEntity, HabitWithRecordEntity?> { it.habitWithRecordEntity })
                }
            }
        }
    }
}
