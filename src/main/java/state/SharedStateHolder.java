package state;

import androidx.lifecycle.LiveData;

import app.timechange.DateChangeWatcher;

/** The day-change signal (DateChangeWatcher.lock) under the name the older wish page observes. */
public final class SharedStateHolder {
    public static final LiveData sharedState = DateChangeWatcher.lock;

    private SharedStateHolder() {
    }
}
