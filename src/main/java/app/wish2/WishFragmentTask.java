/*
 * Performs one of several fragment actions, chosen by kind at construction. Kind 0 starts data
 * loading once the view is inflated and no load is pending, then refreshes. Kinds 1 and 4 call
 * ensureInflatedAndLoaded, and kind 1 also refreshes. Kinds 2 and 3 scroll the list to the top,
 * and any other kind recalculates padding.
 */
package app.wish2;

import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import app.habits.LiveDataObserver;
import app.habits.WishStore;

import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment;

import app.binding.FragmentHomeBinding;

public final class WishFragmentTask implements Runnable {
	public final int kind;
	public final WishStoreV2Fragment fragment;

	public WishFragmentTask(WishStoreV2Fragment fragment, int i) {
		this.kind = i;
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0:
				WishStoreV2Fragment fragment = this.fragment;
                if (fragment.viewInflated && !fragment.pendingLoad) {
                	// Set before loading, so a later kind-0 run skips this block; the refresh
                	// after it still runs every time.
                	fragment.pendingLoad = true;
                	Log.w("LP_TAB", ">>> [6] 愿望页: preloadData 开始, 调用 viewModel.loadData()");
                    WishViewModel viewModel = fragment.viewModel;
                    if (viewModel != null) {
                        Log.w("LP_TAB", ">>> [7] WishVM: loadData 被调用");
                        // Points the view model at the shared WishStore wish list and gives it a
                        // new kind-7 LiveDataObserver on each pass.
                        viewModel.liveData = WishStore.instance.wishList;
                        viewModel.dataObserver = new LiveDataObserver(7, viewModel);
                        Log.w("LP_TAB", ">>> [7-B] WishVM: 即将执行 observeForever 注册");
                        androidx.lifecycle.LiveData liveData = viewModel.liveData;
                        LiveDataObserver observer = viewModel.dataObserver;
                        if (observer != null) {
                            if (liveData != null) {
                                // Calling removeObserver before observeForever leaves this
                                // observer registered exactly once.
                                liveData.removeObserver(observer);
                            }
                            if (liveData != null) {
                                liveData.observeForever(observer);
                            }
                        }
                        Log.w("LP_TAB", ">>> [7-C] WishVM: observeForever 注册完成");
                    }
                }
                // Runs whether or not loading started, including while the view is not yet
                // inflated.
                WishStoreV2Fragment.refreshOnResume(fragment);
                return;
			case 1:
				WishStoreV2Fragment fragment2 = this.fragment;
                WishStoreV2Fragment.ensureInflatedAndLoaded(fragment2);
                WishStoreV2Fragment.refreshOnResume(fragment2);
                return;
			case 2:
				FragmentHomeBinding binding = this.fragment.binding;
                if (binding != null) {
                	RecyclerView recyclerView = binding.listView;
                    if (recyclerView != null) {
                        // Jumps to the top without animation; nothing happens when the binding or
                        // its list is null.
                        recyclerView.scrollToPosition(0);
                    }
                }
                return;
			case 3:
				FragmentHomeBinding binding3 = this.fragment.binding;
                if (binding3 != null) {
                	RecyclerView recyclerView3 = binding3.listView;
                    if (recyclerView3 != null) {
                        recyclerView3.scrollToPosition(0);
                    }
                }
                return;
			case 4:
				WishStoreV2Fragment fragment5 = this.fragment;
                WishStoreV2Fragment.ensureInflatedAndLoaded(fragment5);
                return;
			default:
				WishStoreV2Fragment fragment6 = this.fragment;
	            // Reached for every kind outside 0 to 4, including negative values.
	            fragment6.updatePadding();
	            return;
		}
	}
}
