package com.lp.channel.china.account;

import enumsupport.EnumEntriesFactory;

import enumentries.EnumEntryList;

public enum WechatLoginModeDialog$Mode {
    APP,
    SCAN;

    /**
     * Built once from values(), so the entries follow declaration order.
     */
    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.entriesOf(values());

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }
}
