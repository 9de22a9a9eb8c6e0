package app.events;

import android.os.Bundle;

import app.group.listeners.ObjectDelegate;

import callbacks.TagSelectCallback;

/**
 * Registered with the measurement facade, told each logged event. Kind 0 hands it to its
 * TagSelectCallback; kind 1 to the TagSelectCallback that its ObjectDelegate (type 18) wraps.
 */
public final class EventListenerWrapper implements s4.c_2 {
    public final int kind;
    public final Object owner;

    public EventListenerWrapper(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestamp) {
        TagSelectCallback callback = kind == 1
                ? (TagSelectCallback) ((ObjectDelegate) owner).target
                : (TagSelectCallback) owner;
        callback.onEvent(origin, name, params);
    }
}
