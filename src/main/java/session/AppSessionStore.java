package session;

import androidx.lifecycle.LiveData;

import state.ResumeEvents;

/** The session's page-resume signal (ResumeEvents) under the name the older wish page observes. */
public final class AppSessionStore {
    public static final AppSessionStore instance = new AppSessionStore();

    public final LiveData liveState = ResumeEvents.get();

    private AppSessionStore() {
    }
}
