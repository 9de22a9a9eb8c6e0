package com.peldelin.todolist.plan.wish.notification;

import app.companions.TaskSourceCompanion;
import app.entries.EntryList;
import app.util3.AppHolder;

public enum TaskSourceType {
    HABIT(0),
    WISH(1);

    private static final EntryList $ENTRIES = AppHolder.createEntries(values());
    public static final TaskSourceCompanion Companion = new TaskSourceCompanion();
    public static final TaskSourceType[] values = values();
    /**
     * The stored index equals the ordinal today, but it stays fixed if the constants are
     * reordered.
     */
    private final int sourceIndex;

    TaskSourceType(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public static EntryList getEntries() {
        return $ENTRIES;
    }

    public final int getSourceIndex() {
        return this.sourceIndex;
    }
}
