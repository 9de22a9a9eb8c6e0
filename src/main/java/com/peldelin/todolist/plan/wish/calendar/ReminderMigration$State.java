/*
 * Declares fourteen constants and exposes them, in declaration order, as a Kotlin EnumEntries
 * list.
 */
package com.peldelin.todolist.plan.wish.calendar;

import android.support.v4.media.session.a_2;

import kotlin.enums.EnumEntries;

/**
 * States the reminder migration can be in.
 */
public enum ReminderMigration$State {
    IDLE,
    PREPARING,
    COPYING,
    VERIFYING,
    FINISHING,
    WAITING_SYNC,
    NEED_PERMISSION,
    NEED_ACCOUNT_ACCESS,
    ACCOUNT_MISSING,
    UNSUPPORTED,
    ERROR,
    COMPLETE,
    ROLLED_BACK,
    NEEDS_REVIEW;

    /**
     * Built once at class initialization from values(), so each getEntries call returns this same
     * shared list without cloning a fresh array.
     */
    private static final EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
