/*
 * Looks up the views of the wish-store page by id once, when the binding is built from its root
 * view, and holds a view model that is attached afterwards.
 */
package bindings;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.wish2.WishViewModel;

import com.peldelin.todolist.plan.wish.R;

/** The views of the older wish-store page (fragment_wish_store) and the model bound to it. */
public final class FragmentWishStoreBinding {
    public final View root;
    public final RecyclerView wishRecycler;
    public final View addButton;
    public final View settingsButton;
    public final View backButton;
    public final TextView emptyText;
    /**
     * This field stays null until setViewModel is called.
     */
    public WishViewModel viewModel;

    /**
     * A view missing from the inflated layout leaves its field null rather than failing here.
     */
    public FragmentWishStoreBinding(View root) {
        this.root = root;
        this.wishRecycler = root.findViewById(R.id.wish_store_recycler);
        this.addButton = root.findViewById(R.id.wish_store_add);
        this.settingsButton = root.findViewById(R.id.wish_store_settings);
        this.backButton = root.findViewById(R.id.wish_store_back);
        this.emptyText = root.findViewById(R.id.wish_store_empty_text);
    }

    /**
     * Each call builds a new binding and repeats every lookup.
     */
    public static FragmentWishStoreBinding bind(View root) {
        return new FragmentWishStoreBinding(root);
    }

    public void setViewModel(WishViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
