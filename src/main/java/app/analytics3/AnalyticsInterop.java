package app.analytics3;

import android.os.Bundle;

/** Logs analytics events on behalf of other components (origin, event name, parameters). */
public interface AnalyticsInterop {
    void logEvent(String origin, String name, Bundle params);
}
