package utils;

import android.app.Activity;
import android.app.AlertDialog;

/** Plain message and confirmation dialogs of the older screens. */
public final class DialogUtils {
    private DialogUtils() {
    }

    /**
     * A one-button tip: [titleRes] and [contentRes] with the [buttonRes] button, which runs
     * [onConfirm] (may be null). [cancelable] lets back or an outside tap close it without the
     * button.
     */
    public static void showTipDialog(Activity activity, Runnable onConfirm, int titleRes, int contentRes, int buttonRes, boolean cancelable) {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(titleRes)
                .setMessage(contentRes)
                .setCancelable(cancelable)
                .setPositiveButton(buttonRes, (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.run();
                    }
                })
                .show();
    }

    /**
     * Asks [tipId] under [titleId]; the [confirmId] button runs [task], the cancel button cancels
     * it.
     */
    public static void showConfirmDialog(Activity activity, app.util.Task task, int tipId, int titleId, int confirmId) {
        com.bumptech.glide.f_2.J(activity, task, titleId, tipId, confirmId, com.peldelin.todolist.plan.wish.R.string.timers_dialog_cancel);
    }
}
