/*
 * Names the two reasons a long-press guide is added, new user and upgrade, with getEntries
 * returning a list built once from the constants.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator;

import androidx.annotation.NonNull;

/**
 * 添加长按引导的原因
 */
public enum LongPressGuideCoordinator$GuideReason {
    NEW_USER,
    UPGRADE
    ;

    @NonNull
    private static final j8.a_2 ENTRIES = a.a_2.j(values());

    @NonNull
    public static j8.a_2 getEntries()
    {
        return ENTRIES;
    }
}
