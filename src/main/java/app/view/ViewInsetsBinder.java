package app.view;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;

/** Sets the listener that receives a view's window insets. */
public final class ViewInsetsBinder {
    private ViewInsetsBinder() {
    }

    public static void bind(View view, OnApplyWindowInsetsListener listener) {
        ViewCompat.setOnApplyWindowInsetsListener(view, listener);
    }
}
