package app.metadata;

import app.provider.AnalyticsProvider;

import android.content.Context;

import java.util.HashMap;

// Holds an empty property map and the analytics provider it was given; the context is not stored.
public final class PropertyHolder {
    /**
     * Every instance starts with an empty map, and nothing in this class fills it, so callers must
     * populate it.
     */
    public final HashMap properties = new HashMap<>();
    public final AnalyticsProvider config;

    public PropertyHolder(Context context, AnalyticsProvider config) {
        this.config = config;
    }
}
