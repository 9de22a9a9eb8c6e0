package app.habits;

import androidx.lifecycle.K_2;

import java.util.LinkedHashMap;

/**
 * Process-wide UI state, reached through the single static instance.
 */
public final class UiStateHolder {

    public static final UiStateHolder instance = new UiStateHolder();
    public boolean dirty;
    public final K_2 loading = new K_2();
    public final K_2 error = new K_2();
    public final K_2 items = new K_2();

    {
        // this instance is created but not kept
        new K_2();
    }

    public final K_2 selectedDay = new K_2();
    public final K_2 selectedWeek = new K_2();
    /**
     * Starts as FALSE; the other fields here start without a value.
     */
    public final K_2 editing = new K_2(Boolean.FALSE);
    /**
     * A LinkedHashMap, so iteration follows insertion order.
     */
    public final LinkedHashMap<String, kotlin.jvm.functions.Function0<android.graphics.Rect>> cacheMap = new LinkedHashMap<>();
    /** The signed-in UserEntity, or null while nobody is signed in; the mine tab's header follows it. */
    public final K_2 uiState = new K_2();
    public final app.ui.bgstyle.BgStyleConfig bgStyleConfig = new app.ui.bgstyle.BgStyleConfig();
    /** Posted when the habit list's shown state changes; the group tabs are rebuilt on it. */
    public final K_2 stateChanged = new K_2();
    public static int requestCount;
    public static int resultCount;

    /** cacheMap under the name the wish list registers its panel bounds by (a Rect getter per key). */
    @SuppressWarnings("rawtypes")
    public java.util.Map getCallbacks() {
        return cacheMap;
    }
}
