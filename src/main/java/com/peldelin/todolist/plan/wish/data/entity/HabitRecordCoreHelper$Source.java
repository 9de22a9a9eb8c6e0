/*
 * Enumerates the four sources a habit record can come from, with a cached EnumEntries view of them
 * returned by getEntries.
 */
package com.peldelin.todolist.plan.wish.data.entity;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum HabitRecordCoreHelper$Source{
    NORMAL_CHECK_IN,
    TIMER_CHECK_IN,
    BACKFILL,
    WIDGET;

    private static final EnumEntries<HabitRecordCoreHelper$Source> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<HabitRecordCoreHelper$Source> getEntries(){
        return $ENTRIES;
    }
}
