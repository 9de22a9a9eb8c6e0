package app.view;

import java.util.WeakHashMap;

/**
 * Per-view state kept without holding the views alive (ViewCompat keeps such a weak map); the
 * files read it under two names.
 */
public final class ViewCache {
    public static final WeakHashMap cache = new WeakHashMap();
    public static final WeakHashMap views = cache;

    private ViewCache() {
    }
}
