/*
 * Marks a wish with status 1 and saves it through the wish DAO as a background task, and
 * onPostExecute then calls dismissGuide on the list adapter. doInBackground changes the passed
 * WishEntity in place before the update, so the caller's object also carries the new status.
 */
package app.group.list;

import com.google.android.gms.internal.measurement.d1_2;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;

import app.files.BackgroundTask;
import app.habits.WishStore;

public final class WishStatusUpdateTask extends BackgroundTask {
    public final boolean cancelReminder;
    public final WishEntity wish;
    public final WishListAdapter callback;

    public WishStatusUpdateTask(boolean cancelReminder, WishEntity wish, WishListAdapter callback) {
        super();
        this.cancelReminder = cancelReminder;
        this.wish = wish;
        this.callback = callback;
    }

    @Override
    public final Object doInBackground() {
        WishEntity wish = this.wish;
        // The WishStore record is deleted before the status update, so it is gone even if the
        // update fails.
        if (this.cancelReminder) {
            WishStore.deleteRecord(wish.getWish_id());
        }
        wish.setStatus(1);
        HabitsDataBase.migration1To2().wishDao().update(wish);
        d1_2.F(HabitsApplication.instance);
        return null;
    }

    @Override
    public final void onPostExecute(Object obj) {
        this.callback.dismissGuide();
    }
}
