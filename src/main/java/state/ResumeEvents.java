package state;

import androidx.lifecycle.K_2;

/** The list that a page's resume hands to its observers; one shared instance. */
public final class ResumeEvents {
    private static final K_2 events = new K_2();

    private ResumeEvents() {
    }

    public static K_2 get() {
        return events;
    }
}
