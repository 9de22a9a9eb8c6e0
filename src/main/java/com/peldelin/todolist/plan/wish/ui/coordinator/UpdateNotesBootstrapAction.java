package com.peldelin.todolist.plan.wish.ui.coordinator;

public enum UpdateNotesBootstrapAction {
    NONE,
    INITIALIZE_ONLY,
    QUEUE_CURRENT_BUILD;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final entries.EnumEntryList $ENTRIES = android.support.v4.media.session.a_2.h(values());

    public static entries.EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
