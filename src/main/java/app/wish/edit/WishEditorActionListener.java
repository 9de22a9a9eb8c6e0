/*
 * Handles the editor action of one EditText in the V2 wish editor. On the done action it hides the
 * keyboard through the activity, clears the field's focus and returns true so the event counts as
 * consumed. Any other action returns false, leaving it to default handling.
 */
package app.wish.edit;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishV2Activity;

public final class WishEditorActionListener implements TextView.OnEditorActionListener {
    public final EditWishV2Activity activity;
    /**
     * The field whose focus is cleared. It is fixed at construction and may differ from the view
     * passed to onEditorAction.
     */
    public final EditText editText;

    public WishEditorActionListener(EditWishV2Activity editWishV2Activity, EditText editText) {
        this.activity = editWishV2Activity;
        this.editText = editText;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2 = EditWishV2Activity.DEFAULT_TAB;
        EditWishV2Activity editWishV2Activity = this.activity;
        // 6 is the IME "done" action
        if (i != 6) {
            return false;
        }
        editWishV2Activity.hideKeyboard();
        this.editText.clearFocus();
        return true;
    }
}
