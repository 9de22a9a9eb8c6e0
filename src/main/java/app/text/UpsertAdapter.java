package app.text;

import android.widget.EditText;

import java.lang.ref.WeakReference;

/** The text field that an ObjectDelegate of type 9 acts for, held weakly so the delegate doesn't keep the view alive. */
public final class UpsertAdapter {
    public final WeakReference<EditText> editText;

    public UpsertAdapter(EditText editText) {
        this.editText = new WeakReference<>(editText);
    }
}
