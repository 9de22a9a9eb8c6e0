package com.peldelin.todolist.plan.wish.ui.coordinator;

public enum UpdateNotesDisplayDecision {
    DO_NOT_SHOW,
    SHOW,
    DEFERRED_FOR_LONG_PRESS_GUIDE;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final entries.EnumEntryList $ENTRIES = android.support.v4.media.session.a_2.h(values());

    public static entries.EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
