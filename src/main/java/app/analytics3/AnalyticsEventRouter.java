/*
 * Filters analytics events by origin and by rule checks, then hands each accepted event to the
 * object stored in the facade's nullValue field. It also keeps at most one listener object per
 * origin in a concurrent map. logEvent never reads that map; the two methods share only the
 * excluded-origin set from EventRules.
 */
package app.analytics3;

import android.os.Bundle;

import analyticsrules.EventRules;

import app.group.listeners.ObjectDelegate;
import app.handler.DispatchHandler;

import callbacks.TagSelectCallback;

import checks.Checks;

import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.d0_2;

import java.util.concurrent.ConcurrentHashMap;

/** 把事件转给 measurement，并按来源记录注册的监听器。 */
public final class AnalyticsEventRouter implements AnalyticsInterop {
  public static volatile AnalyticsEventRouter instance;
  public final DispatchHandler facade;
  /**
   * Keyed by origin string. createListener only ever inserts, so once an origin has an entry,
   * every later call for that origin returns null.
   */
  public final ConcurrentHashMap listeners;

  public AnalyticsEventRouter(DispatchHandler facade) {
    Checks.checkNotNull(facade);
    this.facade = facade;
    this.listeners = new ConcurrentHashMap<>();
  }

  public final void logEvent(String origin, String name, Bundle params) {
    // The guards run in order and each drops the event without any signal: an excluded origin
    // returns before either rule check runs.
    if (EventRules.excludedOrigins.contains(origin)) {
      return;
    }
    if (!EventRules.isValidParams(params, name)) {
      return;
    }
    if (!EventRules.isValidEvent(origin, name, params)) {
      return;
    }
    // For origin clx with event name _ae, _r is set to 1 in params before dispatch, which changes
    // the caller's own Bundle.
    if ("clx".equals(origin) && "_ae".equals(name)) {
      params.putLong("_r", 1L);
    }
    // nullValue is cast unchecked, so it must hold a d0_2 or the call ends in ClassCastException.
    d0_2 measurement = (d0_2) facade.nullValue;
    measurement.b(new W_2(measurement, origin, name, params, true));
  }

  public final ListenerHandle createListener(String origin, TagSelectCallback listener) {
    if (EventRules.excludedOrigins.contains(origin)) {
      return null;
    }
    // Only fiam and clx get a handle. An empty or unknown origin falls through both branches and
    // returns null, and so does an origin already in the map.
    if (origin.isEmpty() || !listeners.containsKey(origin) || listeners.get(origin) == null) {
      Object handle = null;
      if ("fiam".equals(origin)) {
        handle = new TagSelectCallback(facade, listener);
      } else if ("clx".equals(origin)) {
        handle = new ObjectDelegate(facade, listener);
      }
      if (handle != null) {
        listeners.put(origin, handle);
        return new ListenerHandle();
      }
    }
    return null;
  }
}
