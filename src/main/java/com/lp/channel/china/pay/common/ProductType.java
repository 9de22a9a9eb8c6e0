/*
 * Three membership products, each with a string code from "1" to "3" and a Chinese display label.
 */
package com.lp.channel.china.pay.common;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum ProductType {
    HALF_YEAR("1", "半年会员"),
    ONE_YEAR("2", "一年会员"),
    PERMANENT("3", "永久会员");
    
    private static final EnumEntries<ProductType> $ENTRIES = EnumEntriesKt.enumEntries(values());
    /**
     * The code is a String, so any lookup from a raw value must compare with equals rather than by
     * number.
     */
    private final String code;
    private final String desc;

    private ProductType(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public static EnumEntries<ProductType> getEntries() {
        return $ENTRIES;
    }

    public final String getCode() {
        return this.code;
    }

    public final String getDesc() {
        return this.desc;
    }
}
