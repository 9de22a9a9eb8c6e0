/*
 * Enumerates five task states, each carrying an explicit integer code exposed through getType.
 */
package com.peldelin.todolist.plan.wish.notification;

import app.companions.TaskStatusCompanion;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskStatus {
    NOTASK(0),
    TASKING(1),
    COMPLETE(2),
    CANCEL(3),
    PAUSE(4);

    private static final EnumEntries<TaskStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final TaskStatusCompanion Companion = new TaskStatusCompanion();
    public static final TaskStatus[] values = values();
    private final int type;

    TaskStatus(int type) {
        this.type = type;
    }

    public static EnumEntries<TaskStatus> getEntries() {
        return $ENTRIES;
    }

    /**
     * The codes now equal the declaration order, but reordering the constants would change
     * ordinal() and not this value.
     */
    public final int getType() {
        return this.type;
    }
}
