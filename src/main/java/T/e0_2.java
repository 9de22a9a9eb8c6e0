package T;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** ViewCompat's root insets look-up under its short name; i = getRootWindowInsets. */
public final class e0_2 {
    private e0_2() {
    }

    public static WindowInsetsCompat i(View view) {
        return ViewCompat.getRootWindowInsets(view);
    }

    /** Views' property animators, by view. */
    public static final java.util.WeakHashMap<View, Object> a = new java.util.WeakHashMap<>();
}
