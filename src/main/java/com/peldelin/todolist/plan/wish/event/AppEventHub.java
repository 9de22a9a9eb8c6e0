package com.peldelin.todolist.plan.wish.event;

import b.q.o;

/**
 * The older habit list's events: a row menu is to close (dismissMenuEvent), the plan page was
 * shown (planPageShownEvent, the tutorial may start), the tutorial is showing
 * (tutorialShowingEvent); menuShowing tells whether a row menu is open.
 */
public final class AppEventHub {
    public static final AppEventHub instance = new AppEventHub();

    public final o<Boolean> dismissMenuEvent = new o<>();
    public final o<Boolean> planPageShownEvent = new o<>();
    public final o<Boolean> tutorialShowingEvent = new o<>();
    public volatile boolean menuShowing = false;

    private AppEventHub() {
    }
}
