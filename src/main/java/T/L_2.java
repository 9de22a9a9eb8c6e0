package T;

import android.view.View;

import androidx.core.view.ViewCompat;

/** ViewCompat helpers under their short names; b = getFitsSystemWindows, k = requestApplyInsets. */
public final class L_2 {
    private L_2() {
    }

    public static boolean b(View view) {
        return ViewCompat.getFitsSystemWindows(view);
    }

    public static void k(View view) {
        ViewCompat.requestApplyInsets(view);
    }
}
