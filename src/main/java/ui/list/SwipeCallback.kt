/*
 * Handles ItemTouchHelper swipe and drag for a RecyclerView. While swiping, only the child tagged
 * "swipe" follows dX, and clearView resets it. onSwiped removes the row either from adapter.p or
 * from the model list adapter.r at position minus p.size, then notifies the adapter. onMove moves
 * the model in adapter.r and reports the move. getMovementFlags returns 0 for both drag and swipe,
 * so ItemTouchHelper enables no direction for any holder.
 */
package ui.list

import android.graphics.Canvas
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.b_2
import com.drake.brv.d_2
import androidx.recyclerview.widget.RecyclerView.ViewHolder as n0_2
import androidx.recyclerview.widget.ItemTouchHelper.Callback as z_2

class SwipeCallback : z_2() {
  /**
   * Keeps the last non-idle state from onSelectedChanged; going idle does not reset it.
   */
  var actionState: Int = 0
  /**
   * Set by onMove to the last pair of b_2 holders that were moved.
   */
  var sourceHolder: b_2? = null
  var targetHolder: b_2? = null
  override fun onChildDraw(
    c: Canvas,
    recyclerView: RecyclerView,
    viewHolder: n0_2,
    dX: Float,
    dY: Float,
    actionState: Int,
    isCurrentlyActive: Boolean,
  ) {
    // 1 is the swipe action state
    if (actionState == 1) {
      // A row without the tagged child falls back to the default whole-row drawing.
      val swipeView = viewHolder.itemView.findViewWithTag<View>("swipe")
      if (swipeView != null) {
        swipeView.translationX = dX
      } else {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
      }
    } else {
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }
  }

  override fun onSelectedChanged(viewHolder: n0_2?, actionState: Int) {
    when (actionState) {
      // Idle: the models were already moved in onMove(), nothing more to do
      0 -> {
      }

      else -> {
        this.actionState = actionState
      }
    }
  }

  /**
   * A threshold of 1f means the row must be swiped its full width to count as swiped.
   */
  override fun getSwipeThreshold(viewHolder: n0_2) = 1f

  override fun onSwiped(viewHolder: n0_2, direction: Int) {
    // Adapters that are not d_2 make the swipe a no-op.
    val adapter = viewHolder.bindingAdapter as? d_2 ?: return
    val swipePosition = viewHolder.absoluteAdapterPosition
    val headerCount = adapter.p.size

    // For example, with p.size 2, a swipe at position 5 removes list index 3 and notifies position
    // 5.
    if (swipePosition < headerCount) {
      // Here the position value itself is looked up in p, and p's index of it is what gets
      // notified.
      if (adapter.p.size != 0 && adapter.p.contains(swipePosition)) {
        val index = adapter.p.indexOf(swipePosition)
        adapter.p.remove(swipePosition)
        adapter.notifyItemRangeRemoved(index, 1)
      }
    } else {
      // If the models are not a MutableList, nothing is removed.
      val list = adapter.r as? MutableList<Any?>
      if (list != null) {
        list.removeAt(swipePosition - headerCount)
        adapter.notifyItemRangeRemoved(swipePosition, 1)
      }
    }
  }

  override fun onMove(recyclerView: RecyclerView, source: n0_2, target: n0_2): Boolean {
    val adapter: d_2 = recyclerView.adapter as? d_2
      ?: throw NullPointerException("RecyclerView without BindingAdapter")
    val fromPosition = recyclerView.getChildViewHolder(source.itemView)?.absoluteAdapterPosition ?: -1
    val toPosition = recyclerView.getChildViewHolder(target.itemView)?.absoluteAdapterPosition ?: -1
    val list = adapter.r as? MutableList<Any?>
    if (list != null) {
      if (source is b_2 && target is b_2) {
        // Both positions are shifted by p.size to list indices; a move from 3 to 5 with p.size 1
        // does removeAt(2) and then add(4).
        val i = fromPosition - adapter.p.size
        val j = toPosition - adapter.p.size
        val model = list.removeAt(i)
        list.add(j, model)
        adapter.notifyItemMoved(fromPosition, toPosition)
        sourceHolder = source
        targetHolder = target
      }
    }
    // Returning false tells ItemTouchHelper the move did not happen, so onMoved is skipped, even
    // though the list and adapter were already updated above.
    return false
  }

  override fun clearView(recyclerView: RecyclerView, viewHolder: n0_2) {
    super.clearView(recyclerView, viewHolder)
    // Clears the offset so a recycled row does not reappear shifted.
    viewHolder.itemView.findViewWithTag<View>("swipe")?.translationX = 0f

  }

  override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: n0_2): Int {
    if (viewHolder is b_2) {
      viewHolder.u()
    }
    return z_2.makeMovementFlags(0, 0)
  }
}
