/*
 * Declares three display outcomes with no behaviour of their own.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator;

public enum UpdateNotesDisplayDecision {
    DO_NOT_SHOW,
    SHOW,
    DEFERRED_FOR_LONG_PRESS_GUIDE;

    /**
     * Created once at class load from values(), and shared by every getEntries call.
     */
    private static final kotlin.enums.EnumEntries<UpdateNotesDisplayDecision> $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<UpdateNotesDisplayDecision> getEntries() {
        return $ENTRIES;
    }
}
