/*
 * Holds observable UI flags, the current show mode, and the LiveData plus observer that feed the
 * wish list. The constructor restores the show-finished flag, the show mode and the filter state
 * from the status SharedPreferences. setShowMode writes them back and re-registers the observer so
 * it receives the current value again. resetCompletedWishes is a static helper that collects
 * one-off wishes to reopen.
 */
package app.wish2;

import app.habits.LiveDataObserver;

import androidx.databinding.ObservableField;
import androidx.lifecycle.K_2;
import androidx.lifecycle.ViewModel;

import app.helpers.AppUtils;

import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity;

import java.util.ArrayList;
import java.util.Collection;

import androidx.lifecycle.LiveData;

public final class WishViewModel extends ViewModel {

    public final K_2 refreshTrigger = new K_2();
    public final ObservableField filterState = new ObservableField<>();
    public int showMode = 1; // 默认 1，setShowMode() 修改并同时写入SP
    public final ObservableField finishedVisible;
    public final ObservableField emptyVisible;
    public final ObservableField refreshEnabled;
    public final ObservableField filterActive;
    public final K_2 reloadTrigger;

    public WishViewModel() {
        Boolean bool = Boolean.TRUE;
        this.finishedVisible = new ObservableField<>(bool);
        Boolean falseValue = Boolean.FALSE;
        this.emptyVisible = new ObservableField<>(falseValue);
        this.refreshEnabled = new ObservableField<>(bool);
        this.filterActive = new ObservableField<>(falseValue);

        reloadTrigger = new K_2();

        // 从SharedPreferences恢复用户过滤状态
        boolean isShowFinished = AppUtils.getSharedPrefBoolean(HabitsApplication.instance,
                "status", "isShowFinishedWishStatus", true);
        // The code treats -1 as no saved value, which leaves showMode at 1; a stored 2, for
        // example, sets showMode to 2 and also marks the filter as chosen.
        int savedShowMode = AppUtils.getSharedPrefInt(HabitsApplication.instance,
                "status", "wishStoreShowMode");
        // hadSelectedWishFilter 为 true 或已保存 wishStoreShowMode 时视为已选过滤
        boolean hadFilter = AppUtils.getSharedPrefBoolean(HabitsApplication.instance,
                "status", "hadSelectedWishFilter", false)
                || savedShowMode != -1;
        this.showMode = savedShowMode != -1 ? savedShowMode : 1;

        // filterState always starts false; it is not restored from preferences.
        this.filterState.set(falseValue);
        this.finishedVisible.set(isShowFinished);
        this.filterActive.set(hadFilter);
    }


    public LiveDataObserver dataObserver;
    public LiveData liveData;

    public final void setShowMode(int mode) {
        this.showMode = mode;
        // Every call marks the filter as chosen, even when mode equals the current one.
        this.filterActive.set(Boolean.TRUE);
        // 持久化：用户选过滤 + 选了哪种
        app.helpers.AppUtils.setSharedPrefBoolean(
                com.peldelin.todolist.plan.wish.application.HabitsApplication.instance,
                "status", "hadSelectedWishFilter", true);
        app.helpers.AppUtils.setSharedPrefInt(
                com.peldelin.todolist.plan.wish.application.HabitsApplication.instance,
                "status", "wishStoreShowMode", mode);
        // 重新订阅数据源
        if (this.liveData != null && this.dataObserver != null) {
            this.liveData.removeObserver(this.dataObserver);
            this.liveData.observeForever(this.dataObserver);
        }
    }

    /** 单次愿望已完成且有记录时，将其状态重置为 0 并加入 outList。 */
    public static void resetCompletedWishes(WishWithRecordEntity itemEntity, ArrayList<WishEntity> outList) {
        WishEntity wishEntity = itemEntity.wishEntity;
        Integer repeat_unit = wishEntity.getRepeat_unit();
        // Example: repeat_unit 0, status 1 and two records give status 0 and append the entity; a
        // null or other repeat_unit, a status other than 1, or a null or empty record list leave
        // it untouched.
        boolean isSimpleType = repeat_unit != null && repeat_unit == 0;
        if (isSimpleType) {
            Integer status = wishEntity.getStatus();
            boolean isCompleted = status != null && status == 1;
            Collection list = itemEntity.wishRecordEntityList;
            if (isCompleted && list != null && !list.isEmpty()) {
                // The entity is changed in place, so the caller's WishWithRecordEntity also sees
                // status 0.
                wishEntity.setStatus(0);
                outList.add(wishEntity);
            }
        }
    }
}
