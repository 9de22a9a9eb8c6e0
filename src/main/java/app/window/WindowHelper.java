package app.window;

import android.view.Window;

import androidx.core.view.WindowCompat;

/** Window settings of the bottom sheets. */
public final class WindowHelper {
    private WindowHelper() {
    }

    /** Whether the window's content stays inside the system bars (false draws edge to edge). */
    public static void setDecorFitsSystemWindows(Window window, boolean decorFitsSystemWindows) {
        WindowCompat.setDecorFitsSystemWindows(window, decorFitsSystemWindows);
    }
}
