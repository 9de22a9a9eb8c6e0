/*
 * Names the two areas a long-press guide can run in, habits and wishes, with getEntries returning
 * a list built once from their values.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator;

import androidx.annotation.NonNull;

public enum LongPressGuideCoordinator$GuideDomain {
    HABIT,
    WISH
    ;

    @NonNull
    private static final j8.a_2 ENTRIES = a.a_2.j(values());

    @NonNull
    public static j8.a_2 getEntries()
    {
        return ENTRIES;
    }
}
