package com.google.common.collect;

/**
 * The strength of the references a map builder keeps to its keys (see h4_2).
 */
public interface g4_2 {
}
