package com.google.common.collect;

/**
 * Key strengths for androidx.paging.v_2: WEAK keys let the map drop an entry once nothing else
 * holds its key.
 */
public enum h4_2 implements g4_2 {
    WEAK
}
