/*
 * A Runnable that finishes the V2 wish editor when run. The kind passed at construction selects a
 * switch branch, but both branches read DEFAULT_TAB and then call finish(). Every kind therefore
 * behaves the same way.
 */
package app.wish.edit;

import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity;

public final class FinishActivityRunnable implements Runnable {
    public final int kind;
    public final EditWishV2Activity activity;

    public FinishActivityRunnable(EditWishV2Activity editWishV2Activity, int i) {
        this.kind = i;
        this.activity = editWishV2Activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        EditWishV2Activity editWishV2Activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = EditWishV2Activity.DEFAULT_TAB;
                editWishV2Activity.finish();
                return;
            default:
                int i2 = EditWishV2Activity.DEFAULT_TAB;
                editWishV2Activity.finish();
                return;
        }
    }
}
