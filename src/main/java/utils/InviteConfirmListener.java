/*
 * Reads the code entry field when confirm is pressed and forwards its text to the invite handler,
 * or null when the field has no text.
 */
package utils;

import android.content.DialogInterface;
import android.widget.EditText;

import helper.InviteCodeInputHandler;

/** The code-entry dialog's confirm button: hands the typed code to the handler. */
public final class InviteConfirmListener implements DialogInterface.OnClickListener {
    private final InviteCodeInputHandler handler;
    private final EditText editText;

    public InviteConfirmListener(InviteCodeInputHandler handler, EditText editText) {
        this.handler = handler;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Nothing is trimmed or checked here, so an empty field sends an empty string.
        handler.submit(editText.getText() == null ? null : editText.getText().toString());
    }
}
