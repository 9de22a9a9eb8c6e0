package app.provider;

/** Called with a provider once it is available. */
public interface ProviderCallback {
    void handle(AnalyticsProvider provider);
}
