package analyticsrules;

import android.os.Bundle;

import java.util.Collections;
import java.util.Set;

/**
 * Stand-in for the analytics connector's event rules (the analytics service is not rebuilt): no
 * origin is excluded and every event and parameter set passes.
 */
public final class EventRules {
    public static final Set<String> excludedOrigins = Collections.emptySet();

    private EventRules() {
    }

    public static boolean isValidParams(Bundle params, String name) {
        return true;
    }

    public static boolean isValidEvent(String origin, String name, Bundle params) {
        return true;
    }
}
