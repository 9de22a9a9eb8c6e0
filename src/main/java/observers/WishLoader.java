package observers;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreFragment;

/**
 * Watches the older wish page's list (kind 7): after each change the empty text shows when no
 * row is left and hides otherwise.
 */
public final class WishLoader extends RecyclerView.AdapterDataObserver {
    public final int kind;
    public final WishStoreFragment fragment;

    public WishLoader(int kind, WishStoreFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    private void update() {
        if (fragment.binding != null) {
            fragment.binding.emptyText.setVisibility(fragment.adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onChanged() {
        update();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        update();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        update();
    }
}
