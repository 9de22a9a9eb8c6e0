/*
 * An observer for the edit-wish activity whose reaction is chosen by kind. Kind 0 finishes the
 * activity whatever value arrives. Kind 1 and every other kind expect a WishWithRecordEntity and
 * open a delete confirmation or a clear-records confirmation for its wish. Each passes a
 * DispatchTask tagged 13 or 14 that carries this observer.
 */
package app.wish.edit;

import androidx.lifecycle.Observer;

import app.lifecycle.DispatchTask;
import app.util.DeleteConfirmHelper;

import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity;
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishActivity;

public final class WishObserver implements Observer {
    public final int kind;
    public final EditWishActivity activity;

    public WishObserver(EditWishActivity editWishActivity, int i) {
        this.kind = i;
        this.activity = editWishActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                this.activity.finish();
                return;
            case 1:
                // The value is cast without a check. A value of another type throws
                // ClassCastException, and null throws NullPointerException on getWishEntity.
                DeleteConfirmHelper.confirmDelete(this.activity, ((WishWithRecordEntity) obj).getWishEntity(), new DispatchTask(13, this));
                return;
            default:
                DeleteConfirmHelper.confirmClearRecords(this.activity, ((WishWithRecordEntity) obj).getWishEntity(), new DispatchTask(14, this));
                return;
        }
    }
}
