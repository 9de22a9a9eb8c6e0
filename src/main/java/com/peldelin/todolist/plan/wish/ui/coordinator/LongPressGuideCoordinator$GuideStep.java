/*
 * Names the guide's two steps, first focusing an item and then its menu, with getEntries returning
 * one list built from the constants at class load.
 */
package com.peldelin.todolist.plan.wish.ui.coordinator;

import androidx.annotation.NonNull;

public enum LongPressGuideCoordinator$GuideStep {
    /**
     * 聚焦在条目上
     */
    FOCUS_ITEM,

    /**
     * 聚焦在菜单上
     */
    FOCUS_MENU
    ;

    @NonNull
    private static final j8.a_2 ENTRIES = a.a_2.j(values());

    @NonNull
    public static j8.a_2 getEntries()
    {
        return ENTRIES;
    }
}
