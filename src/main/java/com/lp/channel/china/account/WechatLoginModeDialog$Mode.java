/*
 * Two login modes, APP and SCAN, with getEntries returning an EnumEntries list built once from
 * values().
 */
package com.lp.channel.china.account;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum WechatLoginModeDialog$Mode {
    APP,
    SCAN;

    private static final EnumEntries<WechatLoginModeDialog$Mode> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<WechatLoginModeDialog$Mode> getEntries() {
        return $ENTRIES;
    }
}
