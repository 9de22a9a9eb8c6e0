package app.provider;

/** Hands out the analytics object it holds. */
public interface AnalyticsProvider {
    Object get();
}
