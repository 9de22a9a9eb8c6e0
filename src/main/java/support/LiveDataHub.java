package support;

import androidx.lifecycle.K_2;

/**
 * Process-wide signals that the wish store page observes: wish data changed (an Integer), load and
 * filter changes and a refresh of the list padding (Booleans).
 */
public final class LiveDataHub {
    public static final K_2 wishDataChanged = new K_2();
    public static final K_2 loadState = new K_2();
    public static final K_2 filterChanged = new K_2();
    public static final K_2 refreshState = new K_2();

    private LiveDataHub() {
    }
}
