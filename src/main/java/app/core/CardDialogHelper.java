package app.core;

import android.app.Activity;

import app.dialog.DialogHelper;

import com.peldelin.todolist.plan.wish.R;

import kotlin.Unit;

/** Opens the wish editor's explanation dialog over the screen. */
public final class CardDialogHelper {

    /** Shows, as a layer over activity, how a repeating wish works. */
    public static void showLayerDialog(Activity activity) {
        DialogHelper.INSTANCE.showSimpleDialog(activity, activity.getString(R.string.edit_wish_repeat_help), android.R.string.ok, () -> Unit.INSTANCE);
    }
}
