/*
 * Two refresh kinds, ALL and RECORD; getEntries returns an a_2 that PlaceholderBuilder.fromValues
 * builds once from values() when the enum class is initialized.
 */
package com.peldelin.todolist.plan.wish.ui.adapter;

import builders.PlaceholderBuilder;

import j8.a_2;

public enum RefreshType {
    ALL,
    RECORD;

    public static a_2 getEntries() {
        return entries;
    }

    private static final a_2 entries = PlaceholderBuilder.fromValues(values());
}
