/*
 * Lets the user reorder the weekly widget's slots by dragging and empty one by swiping, editing
 * activity.slots directly. A drag moves the entry in the list, notifies the selected adapter and
 * refreshes the preview. A swipe nulls the slot, then has the activity compact the slots and
 * update its selection state.
 */
package gestures

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.ui.activity.setting.WeeklyHabitWidgetConfigActivity

/**
 * Drag to reorder the weekly widget's slots, swipe to empty one. [action] 1 (the only one used)
 * allows both.
 */
class SlotTouchCallback(
    val action: Int,
    val activity: WeeklyHabitWidgetConfigActivity,
) : ItemTouchHelper.SimpleCallback(
    ItemTouchHelper.UP or ItemTouchHelper.DOWN,
    if (action == 1) ItemTouchHelper.START or ItemTouchHelper.END else 0,
) {
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A negative position means the holder no longer maps to an adapter item, so the move is
        // refused.
        if (from < 0 || to < 0) return false
        // Removing and then inserting shifts the items in between; from 0 to 2 turns [A,B,C] into
        // [B,C,A].
        val moved = activity.slots.removeAt(from)
        activity.slots.add(to, moved)
        activity.selectedAdapter.notifyItemMoved(from, to)
        activity.updatePreview()
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val position = viewHolder.bindingAdapterPosition
        if (position < 0) return
        activity.slots[position] = null
        activity.compactSlots()
        activity.updateSelectionState()
    }
}
