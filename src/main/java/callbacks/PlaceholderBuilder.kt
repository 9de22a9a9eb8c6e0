package callbacks

import androidx.recyclerview.widget.RecyclerView
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment

/**
 * Watches the wish list's adapter (kind 6, target the WishStoreV2Fragment): whenever its rows
 * change, the list's bottom padding is recomputed so the coin tip does not cover the last card.
 */
class PlaceholderBuilder(val kind: Int, val target: Any?) : RecyclerView.AdapterDataObserver() {

    private fun changed() {
        (target as WishStoreV2Fragment).updatePadding()
    }

    override fun onChanged() = changed()

    override fun onItemRangeChanged(positionStart: Int, itemCount: Int) = changed()

    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = changed()

    override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = changed()

    override fun onItemRangeMoved(fromPosition: Int, toPosition: Int, itemCount: Int) = changed()
}
