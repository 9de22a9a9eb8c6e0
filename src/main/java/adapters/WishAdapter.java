/*
 * Shows WishWithRecordEntity items in a ListAdapter, which diffs each submitted list against the
 * shown one through the item callback. Rows use the platform's one-line list layout. Each click
 * reads the row's position at click time, so a row moved by a later diff still opens the wish now
 * shown there. Loaders added through addLoader are plain adapter data observers, and they hear of
 * every insert, move or removal that the diff produces.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity;
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity;
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreFragment;

import java.util.ArrayList;
import java.util.List;

import observers.WishLoader;

/**
 * The older wish page's list: one row per wish (its text); a tap opens the wish in the editor,
 * started from [clickListener] with request code 1. [kind] tells which page built it.
 */
public final class WishAdapter extends ListAdapter<WishWithRecordEntity, RecyclerView.ViewHolder> {
    public final Context context;
    public final int kind;
    public WishStoreFragment clickListener;

    public WishAdapter(Context context, int kind) {
        super(new DiffUtil.ItemCallback<WishWithRecordEntity>() {
            @Override
            public boolean areItemsTheSame(WishWithRecordEntity oldItem, WishWithRecordEntity newItem) {
                // Two items stand for the same row when their wish ids match. This lets the diff
                // report moves and changes instead of a removal and an insertion.
                return oldItem.wishEntity.getWish_id() == newItem.wishEntity.getWish_id();
            }

            @Override
            public boolean areContentsTheSame(WishWithRecordEntity oldItem, WishWithRecordEntity newItem) {
                // Contents count as unchanged only for the very same object, so a freshly loaded
                // copy of a wish is always rebound, even when its fields are equal.
                return oldItem == newItem;
            }
        });
        this.context = context;
        this.kind = kind;
    }

    /** Tells [loader] of every change of the shown rows. */
    public void addLoader(WishLoader loader) {
        registerAdapterDataObserver(loader);
    }

    public void removeLoader(WishLoader loader) {
        unregisterAdapterDataObserver(loader);
    }

    /** The rows in their shown order, as a list that may be changed. */
    public List<WishWithRecordEntity> copyItems() {
        return new ArrayList<>(getCurrentList());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WishWithRecordEntity wish = getItem(position);
        ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(wish.wishEntity.getWish_content());
        holder.itemView.setOnClickListener(view -> {
            int at = holder.getBindingAdapterPosition();
            // A row that is being removed has no binding position, and with no fragment set
            // nothing can start the editor. In both cases the tap does nothing.
            if (clickListener == null || at == RecyclerView.NO_POSITION) {
                return;
            }
            Intent intent = new Intent(context, EditWishV2Activity.class);
            intent.putExtra("wishentity_extra", getItem(at));
            clickListener.startActivityForResult(intent, 1);
        });
    }
}
