/*
 * Ties the V2 wish editor activity to the WishComponentListener interface. The class adds no
 * methods, so any listener behaviour comes from the interface itself.
 */
package app.wish.edit;

import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity;
import com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components.WishComponentListener;

public final class EditWishV2Callback implements WishComponentListener {
    public final EditWishV2Activity activity;

    public EditWishV2Callback(EditWishV2Activity editWishV2Activity) {
        this.activity = editWishV2Activity;
    }
}
