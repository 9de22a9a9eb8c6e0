/*
 * Routes LiveData changes into the wish fragment, and caseId picks how each value is cast and
 * applied. Cases 4 and 6 copy incoming lists, or use an empty list for null, and store them on the
 * fragment before refreshWishList rebuilds the display. Other cases toggle view model fields,
 * notify the adapter, re-register the view model's data observer or schedule the delayed layout
 * runnable. The value is cast to the type its case expects, so each instance must observe LiveData
 * of the matching type.
 */
package app.wish2;

import android.util.Log;
import android.view.View;

import androidx.lifecycle.Observer;

import app.habits.LiveDataObserver;

import com.peldelin.todolist.plan.wish.ui.fragment.wishstore.WishStoreV2Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WishObserver implements Observer {
    public final int caseId;
    public final WishStoreV2Fragment fragment;

    public WishObserver(WishStoreV2Fragment fragment, int i) {
    	this.caseId = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (caseId) {
            case 0:
            	// The Boolean itself is ignored; any emission, including false or null, triggers a
            	// refresh.
            	Boolean flag = (Boolean) t;
                WishStoreV2Fragment fragment = this.fragment;
                fragment.refreshWishList();
                break;
            case 1:
            	Boolean flag2 = (Boolean) t;
                WishStoreV2Fragment fragment2 = this.fragment;
                fragment2.refreshWishList();
                break;
            case 2:
            	Boolean flag9 = (Boolean) t;
                WishStoreV2Fragment fragment9 = this.fragment;
                fragment9.updatePadding();
                break;
            case 3:
            	Boolean flag4 = (Boolean) t;
                // Only a non-null true notifies the adapter; false and null are ignored.
                if (flag4 != null && flag4) {
                    WishStoreV2Fragment fragment4 = this.fragment;
                    fragment4.adapter.notifyDataSetChanged();
                }
                break;
            case 4:
            	List list2 = (List) t;
            	// Copying keeps the fragment's list apart from later changes to the emitted list;
            	// null becomes an immutable empty list.
            	List listResult2 = list2 != null ? new ArrayList(list2) : Collections.emptyList();
                WishStoreV2Fragment fragment5 = this.fragment;
                fragment5.groups = listResult2;
                fragment5.refreshWishList();
                break;
            case 5:
            	List warmupResult = (List) t;
                WishStoreV2Fragment fragment6 = this.fragment;
                if (warmupResult != null) {
                    warmupResult.size();
                    fragment6.getClass();
                    // Refresh is enabled only for a non-empty list; an empty list sets false, and
                    // so does null.
                    fragment6.viewModel.refreshEnabled.set(!warmupResult.isEmpty());
                } else {
                    fragment6.getClass();
                    fragment6.viewModel.refreshEnabled.set(Boolean.FALSE);
                }
                // Set true on every emission, whatever the list holds.
                fragment6.viewModel.emptyVisible.set(Boolean.TRUE);
                // 更新空态文字
                fragment6.updateEmptyText();
                break;
            // showData 通知：实际显示的愿望列表数据
            case 6:
            	List list3 = (List) t;
            	Log.w("LP_TAB", ">>> [10] 愿望页: showData observer 收到数据, 数量=" + (list3 != null ? list3.size() : 0) + ", 即将提交Adapter");
                Log.i("lpwish", "onChanged");
            	List listResult3 = list3 != null ? new ArrayList(list3) : Collections.emptyList();
                WishStoreV2Fragment fragment7 = this.fragment;
                fragment7.wishes = listResult3;
                fragment7.refreshWishList();
                break;
            // 重新订阅数据源
            case 7:
            	Long longValue = (Long) t;
                WishStoreV2Fragment fragment8 = this.fragment;
                WishViewModel vm = fragment8.viewModel;
                androidx.lifecycle.LiveData liveData = vm.liveData;
                // Remove-then-observeForever keeps a single registration; nothing happens until
                // the view model has both liveData and dataObserver.
                if (liveData != null) {
                	LiveDataObserver observer = vm.dataObserver;
                    if (observer != null) {
                        liveData.removeObserver(observer);
                        liveData.observeForever(observer);
                    }
                }
                break;
            // uiRenderedData 信号：尚未构建时延迟 300ms 预构建 UI
            case 8:
            	Boolean b = (Boolean) t;
                // Only a true signal that arrives before the view is inflated schedules
                // layoutRunnable, and a null container skips it.
                if (b != null && b.booleanValue() && !this.fragment.viewInflated) {
                    Log.w("LP_TAB", ">>> [1-D] 愿望页: uiRenderedData信号收到, 将在300ms后预构建UI");
                    View container = this.fragment.container;
                    if (container != null) {
                        container.postDelayed(this.fragment.layoutRunnable, 300L);
                    }
                }
                break;
            default:
                // The Integer is cast and ignored; only the adapter is notified.
                Integer intValue = (Integer) t;
                this.fragment.adapter.notifyDataSetChanged();
                break;
        }
    }
}
