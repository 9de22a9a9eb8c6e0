package com.google.common.util.concurrent;

/**
 * A node of the lock graph of the cycle-detecting lock factory (o_2); j_2 only reads its class
 * name, to leave the factory's own frames out of the stack traces it reports.
 */
public final class k_2 {
}
