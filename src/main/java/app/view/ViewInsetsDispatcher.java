package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Asks for a new dispatch of the window insets to a view. */
public final class ViewInsetsDispatcher {
    private ViewInsetsDispatcher() {
    }

    public static void request(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
