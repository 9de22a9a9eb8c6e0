package utils;

import android.content.DialogInterface;

import helper.InviteCodeInputHandler;

/** The code-entry dialog's cancel button: closes the dialog without sending anything. */
public final class InviteCancelListener implements DialogInterface.OnClickListener {
    private final InviteCodeInputHandler handler;

    public InviteCancelListener(InviteCodeInputHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
