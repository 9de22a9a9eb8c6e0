package callbacks;

import android.os.Bundle;

import app.events.EventListenerWrapper;
import app.handler.DispatchHandler;

/**
 * A listener for the analytics events of one origin. Built with a measurement facade, it also
 * registers itself there and hands each event on to the listener it wraps.
 */
public class TagSelectCallback {
    public final TagSelectCallback listener;

    /** A listener that only hears events (the end of a chain). */
    public TagSelectCallback() {
        this.listener = null;
    }

    public TagSelectCallback(DispatchHandler facade, TagSelectCallback listener) {
        this.listener = listener;
        facade.registerEventListener(new EventListenerWrapper(0, this));
    }

    /** Hears one event; the wrapped listener, if any, hears it next. */
    public void onEvent(String origin, String name, Bundle params) {
        if (listener != null) {
            listener.onEvent(origin, name, params);
        }
    }
}
