package com.lp.channel.china.pay.common;

import enumsupport.EnumEntriesFactory;

import enumentries.EnumEntryList;

public enum ProductType {
    /**
     * Codes are fixed strings, not ordinals, so reordering the constants leaves them unchanged.
     */
    HALF_YEAR("1", "半年会员"),
    ONE_YEAR("2", "一年会员"),
    PERMANENT("3", "永久会员");
    
    private static final EnumEntryList $ENTRIES = EnumEntriesFactory.entriesOf(values());
    private final String code;
    private final String desc;

    private ProductType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static EnumEntryList getEntries() {
        return $ENTRIES;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDesc() {
        return this.desc;
    }
}
