package wishstore;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.habits.LiveDataObserver;
import app.wish2.WishViewModel;

import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity;
import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The older wish page's observers, by kind: 0 the wishes to show (handed to the list), 1 the day
 * change (the model subscribes to its wish source again), 2 the Wish table's rows (refresh is
 * enabled only while a wish exists), 3 the page resume (the help counts as shown, once).
 */
public final class WishStoreObserver implements Observer<Object> {
    public final WishStoreFragment fragment;
    public final int kind;

    public WishStoreObserver(WishStoreFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onChanged(Object value) {
        switch (kind) {
            case 0: {
                List<WishWithRecordEntity> wishes = value != null
                        ? new ArrayList<>((List<WishWithRecordEntity>) value) : Collections.emptyList();
                fragment.wishListLoaded = true;
                fragment.adapter.submitList(wishes);
                break;
            }
            case 1: {
                WishViewModel model = fragment.viewModel;
                LiveData source = model.liveData;
                LiveDataObserver observer = model.dataObserver;
                if (source != null && observer != null) {
                    source.removeObserver(observer);
                    source.observeForever(observer);
                }
                break;
            }
            case 2: {
                List rows = (List) value;
                fragment.viewModel.refreshEnabled.set(rows != null && !rows.isEmpty());
                break;
            }
            default:
                if (!fragment.helpShown) {
                    fragment.helpShown = true;
                    app.helpers.AppUtils.setSharedPrefBoolean(fragment.requireContext(), "status", "hadShowWishHelp", true);
                }
                break;
        }
    }
}
