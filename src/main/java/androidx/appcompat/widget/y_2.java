package androidx.appcompat.widget;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/**
 * AppCompat's drawable manager under the short name the app imports: a() is the shared manager,
 * a.g loads a drawable, c builds a tint filter, b is the default tint mode. Each hands on to
 * AppCompatDrawableManager.
 */
public final class y_2 {
    public static final PorterDuff.Mode b = PorterDuff.Mode.SRC_IN;

    private static y_2 instance;

    public final Loader a = new Loader();

    public static synchronized y_2 a() {
        if (instance == null) {
            instance = new y_2();
        }
        return instance;
    }

    public static PorterDuffColorFilter c(int color, PorterDuff.Mode mode) {
        return AppCompatDrawableManager.getPorterDuffColorFilter(color, mode);
    }

    /** Loads drawables by resource id; failIfNotKnown is the loader's flag for unknown ids. */
    public static final class Loader {
        public Drawable g(Context context, int resId, boolean failIfNotKnown) {
            return AppCompatDrawableManager.get().getDrawable(context, resId);
        }
    }
}
