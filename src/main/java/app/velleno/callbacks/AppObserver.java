/*
 * Routes each emitted value according to the type fixed at construction. Types 0 and 1 show the
 * string as a warning toast. Type 3 hands the first GoogleUserEntity of a non-empty list to the
 * shared UiStateHolder. Type 4 asks HabitsWidgetCache to rebuild habit data from its cached list.
 * Any type above 4 shows a non-null string as an info toast.
 */
package app.velleno.callbacks;

import androidx.lifecycle.Observer;

import app.habits.UiStateHolder;
import app.habits2.HabitsWidgetCache;
import app.toast.ToastHelper;
import app.util.CallbackDispatcher;

import com.peldelin.todolist.plan.wish.data.entity.GoogleUserEntity;

import java.util.List;

/** Observer that shows messages, stores the signed-in user and refreshes cached habit data. */
public final class AppObserver implements Observer {
    /**
     * Picks the branch in onChanged, so the caller must pair it with a LiveData whose values have
     * the matching type; a mismatch fails at the cast.
     */
    public final int type;

    public AppObserver(int type) {
        this.type = type;
    }

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0: {
                String str = (String) value;
                try {
                    ToastHelper.showWarn(str);
                } catch (Exception e) {
                    ToastHelper.showWarn(str);
                }
                break;
            }
            case 1: {
                String str = (String) value;
                ToastHelper.showWarn(str);
                break;
            }
            case 2: {
                Boolean val = (Boolean) value;
                break;
            }
            case 3: {
                List list = (List) value;
                // An empty list leaves the holder untouched. Only the first entry is passed on, so
                // a list of three users updates the holder with the first alone.
                if (list.size() > 0) {
                    UiStateHolder holder = UiStateHolder.instance;
                    GoogleUserEntity entity = (GoogleUserEntity) list.get(0);
                    holder.error.i(entity);
                }
                break;
            }
            case 4: {
                long version = ((Number) value).longValue();
                int refreshCount = HabitsWidgetCache.refreshSeq;
                // Nothing is rebuilt until the cache already holds a list. The emitted number only
                // triggers the rebuild and is not passed on.
                if (HabitsWidgetCache.getCachedList() != null) {
                    List habits = HabitsWidgetCache.getCachedList();
                    if (habits != null) {
                        // The cache's own current refreshSeq and needsRefresh are fed back into
                        // assembleHabitData together with the cached list.
                        HabitsWidgetCache.assembleHabitData(HabitsWidgetCache.refreshSeq, HabitsWidgetCache.needsRefresh, true, true, habits, new CallbackDispatcher(24, null));
                    }
                }
                break;
            }
            default: {
                String message = (String) value;
                // A null message shows no toast rather than an empty one.
                if (message != null) {
                    ToastHelper.showInfo(message, false);
                }
            }
        }
    }
}
