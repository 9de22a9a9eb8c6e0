/*
 * ItemTouchHelper drives this callback: it asks getMovementFlags which drags are allowed, calls
 * onMove at each step while a row is dragged, and calls clearView when the row is dropped. The
 * moved flag is the only state the steps share. onMove swaps rows in a copy of the adapter's list
 * and sets the flag. clearView reads that flag and then persists the new order.
 */
package callbacks;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.files.BackgroundExecutor;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity;
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Drag sorting of the older wish page (kind 3): a row dragged up or down moves in the shown list;
 * on release each wish whose place changed gets its index as sort_number, written in the
 * background.
 */
public final class WishListCallback extends ItemTouchHelper.Callback {
    public final int kind;
    public final WishStoreFragment fragment;
    /**
     * Set by onMove and reset in clearView, so a row that is picked up and dropped without moving
     * writes nothing to the database.
     */
    public boolean moved = false;

    public WishListCallback(int kind, WishStoreFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only up and down drags are allowed, and the swipe directions are 0, so swiping is off
        // and onSwiped stays empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        int from = viewHolder.getBindingAdapterPosition();
        int to = target.getBindingAdapterPosition();
        // NO_POSITION occurs when a holder is no longer bound to an adapter position. Returning
        // false leaves the list untouched.
        if (from == RecyclerView.NO_POSITION || to == RecyclerView.NO_POSITION || from == to) {
            return false;
        }
        List<WishWithRecordEntity> items = fragment.adapter.copyItems();
        // For example, with [A, B, C] and a drag from 0 to 2, removing A gives [B, C], and
        // inserting it at 2 gives [B, C, A].
        items.add(to, items.remove(from));
        fragment.adapter.submitList(items);
        moved = true;
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (!moved) {
            return;
        }
        moved = false;
        // The positions are read back from the adapter's current list. Suppose B, C and A held
        // sort_number 1, 2 and 0 and are now at indexes 0, 1 and 2. All three then differ from
        // their index, so all three are renumbered and collected.
        List<WishWithRecordEntity> items = fragment.adapter.copyItems();
        List<WishEntity> changed = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            WishEntity wish = items.get(i).wishEntity;
            if (wish.getSort_number() != i) {
                wish.setSort_number(i);
                changed.add(wish);
            }
        }
        if (!changed.isEmpty()) {
            // The list is complete before it is handed over, so the database write runs off the
            // main thread on a finished list.
            BackgroundExecutor.execute(() -> HabitsDataBase.getInstance().wishDao().updateWishes(changed));
        }
    }
}
