/*
 * Declares three bootstrap constants with no logic of their own.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator;

public enum UpdateNotesBootstrapAction {
    NONE,
    INITIALIZE_ONLY,
    QUEUE_CURRENT_BUILD;

    /**
     * Built once from values(), so getEntries returns the same list on every call.
     */
    private static final kotlin.enums.EnumEntries<UpdateNotesBootstrapAction> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<UpdateNotesBootstrapAction> getEntries() {
        return $ENTRIES;
    }
}
