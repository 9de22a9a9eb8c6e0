package app.holders;

/**
 * Hears the answer of a text input dialog: the entered text when confirmed, or the cancel.
 */
public interface ListenerHolder {
    void onConfirm(String text);

    void cancel();
}
