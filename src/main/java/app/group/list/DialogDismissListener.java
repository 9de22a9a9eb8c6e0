/*
 * Clears the loading flag by calling setIsLoading(false) on the HabitRecordAdapter it was built
 * with whenever the dialog it listens to is dismissed.
 */
package app.group.list;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final HabitRecordAdapter owner;


    public DialogDismissListener(HabitRecordAdapter owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        this.owner.setIsLoading(false);
    }

}
