/*
 * Wraps another AnalyticsApi and forwards each overridden call to it with the same arguments,
 * returning whatever the wrapped object returns. It adds no state or behaviour beyond holding that
 * one reference, so the wrapped object's behaviour is exactly what callers see.
 */
package app.analytics2;

import app.analytics.AnalyticsApi;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

/**
 * Delegate class to work off a defined interface
 */
public final class AnalyticsDelegate extends AnalyticsBase {

    /**
     * Set once in the constructor and read by every override below, so a null here makes each
     * forwarded call throw NullPointerException.
     */
    public final AnalyticsApi delegate;

    public AnalyticsDelegate(AnalyticsApi delegate) {
        super();
        this.delegate = delegate;
    }

    @Override
    public final String getPrimaryText() {
        return delegate.getPrimaryText();
    }

    @Override
    public final String getSecondaryText() {
        return delegate.getSecondaryText();
    }

    @Override
    public final void start(String str) {
        delegate.start(str);
    }

    @Override
    public final void record(String str, String str2, Bundle bundle) {
        delegate.record(str, str2, bundle);
    }

    /**
     * The raw List and Map are handed back as the wrapped object returned them; no copy is made
     * here.
     */
    @Override
    public final List queryList(String str, String str2) {
        return delegate.queryList(str, str2);
    }

    @Override
    public final Map queryMap(String str, String str2, boolean z) {
        return delegate.queryMap(str, str2, z);
    }

    @Override
    public final void finish(String str) {
        delegate.finish(str);
    }

    @Override
    public final int count(String str) {
        return delegate.count(str);
    }

    @Override
    public final String getIdentifier() {
        return delegate.getIdentifier();
    }

    @Override
    public final void store(Bundle bundle) {
        delegate.store(bundle);
    }

    @Override
    public final void erase(String str, String str2, Bundle bundle) {
        delegate.erase(str, str2, bundle);
    }

    @Override
    public final long nextNumber() {
        return delegate.nextNumber();
    }

    @Override
    public final String getToken() {
        return delegate.getToken();
    }
}
