/*
 * Enumerates two task sources, each with a stored integer index, and resolves an index back to its
 * constant by scanning a cached array of the constants.
 */
package com.peldelin.todolist.plan.wish.notification;

import app.companions.TaskSourceCompanion;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TaskSourceType {
    HABIT(0),
    WISH(1);

    private static final EnumEntries<TaskSourceType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final TaskSourceCompanion Companion = new TaskSourceCompanion();
    /**
     * values() returns a new array on each call, so the array is kept once here for the look-ups.
     */
    public static final TaskSourceType[] values = values();
    private final int sourceIndex;

    TaskSourceType(int sourceIndex) {
        this.sourceIndex = sourceIndex;
    }

    public static EnumEntries<TaskSourceType> getEntries() {
        return $ENTRIES;
    }

    /** The type stored under sourceIndex, or null for an unknown index. */
    public static TaskSourceType fromSourceIndex(int sourceIndex) {
        // Linear scan: 1 returns WISH, while 5 matches no constant and gives null, so callers must
        // handle null.
        for (TaskSourceType type : values) {
            if (type.sourceIndex == sourceIndex) {
                return type;
            }
        }
        return null;
    }

    /** The same look-up under the name the notification code uses. */
    public static TaskSourceType fromValue(int sourceIndex) {
        return fromSourceIndex(sourceIndex);
    }

    public final int getSourceIndex() {
        return this.sourceIndex;
    }
}
