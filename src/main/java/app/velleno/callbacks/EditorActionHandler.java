/*
 * Handles the soft keyboard's done action for three text inputs across two edit screens. The
 * constructor stores which input this handler serves and its activity. On done, onEditorAction
 * hides the keyboard and clears that input's focus, then returns true so the event is consumed.
 * Any other IME action returns false, leaving the default handling in place.
 */
package app.velleno.callbacks;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.base2.BaseActivity;

import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoActivity;
import com.peldelin.todolist.plan.wish.ui.activity.addwish.EditWishActivity;

/** Clears focus from an input field when the IME "done" action is pressed. */
public final class EditorActionHandler implements TextView.OnEditorActionListener {
    /**
     * Selects the input and is not an IME action id. The onEditorAction parameter of the same name
     * shadows it, which is why the switch reads this.actionId.
     */
    public final int actionId;
    public final BaseActivity target;

    public EditorActionHandler(BaseActivity activity, int actionId) {
        this.actionId = actionId;
        this.target = activity;
    }

    @Override
    public final boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        BaseActivity base = this.target;
        // 0 is the amount input and 1 the unit input, both on VelleNoActivity; any other value
        // is the name input on EditWishActivity. The cast fails if the activity does not match.
        switch (this.actionId) {
            case 0: {
                // VelleNo
                VelleNoActivity activity = (VelleNoActivity) base;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.hideKeyboard();
                    activity.binding.amountInput.clearFocus();
                    return true;
                }
                return false;
            }
            case 1: {
                // VelleNo
                VelleNoActivity activity = (VelleNoActivity) base;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.hideKeyboard();
                    activity.binding.unitInput.clearFocus();
                    return true;
                }
                return false;
            }
            default: {
                // EditWish
                EditWishActivity activity = (EditWishActivity) base;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // The edit-wish screen hides the keyboard itself through InputMethodManager
                    // instead of calling a hideKeyboard helper as VelleNoActivity does.
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService("input_method");
                    // peekDecorView returns null when the window's decor has not been created yet.
                    // In that case hiding is skipped, but the focus is still cleared and the event
                    // is still consumed.
                    View view = activity.getWindow().peekDecorView();
                    if (view != null) {
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    activity.binding.nameInput.clearFocus();
                    return true;
                }
                return false;
            }
        }
    }
}
