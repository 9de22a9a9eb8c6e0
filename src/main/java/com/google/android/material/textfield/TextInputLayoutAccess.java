package com.google.android.material.textfield;

import android.text.Editable;

/**
 * The app's access to the TextInputLayout steps that its copied text watcher (MultiTextWatcher
 * kind 1) runs after each edit; it sits in the library's package to reach the package-private ones.
 */
public final class TextInputLayoutAccess {
    private TextInputLayoutAccess() {
    }

    /** Moves the hint label to match the text, animated or not. */
    public static void updateLabelState(TextInputLayout layout, boolean animate) {
        layout.updateLabelState(animate);
    }

    /** Shows the character count of [text]. */
    public static void updateCounter(TextInputLayout layout, Editable text) {
        layout.updateCounter(text);
    }

    /** Shows or hides the placeholder for the current text (setting it again re-evaluates it). */
    public static void updatePlaceholderText(TextInputLayout layout) {
        layout.setPlaceholderText(layout.getPlaceholderText());
    }

    /** True while the layout restores its saved state (its text is being put back, not typed). */
    public static boolean isRestoringSavedState(TextInputLayout layout) {
        try {
            java.lang.reflect.Field field = TextInputLayout.class.getDeclaredField("restoringSavedState");
            field.setAccessible(true);
            return field.getBoolean(layout);
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }
}
