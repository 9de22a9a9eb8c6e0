/*
 * Long binary operator returning the sum of both operands; it wraps on overflow, as long addition
 * does.
 */
package com.google.common.util.concurrent;

import java.util.function.LongBinaryOperator;

public final class c_2 implements LongBinaryOperator {
   @Override
   public final long applyAsLong(long left, long right) {
      return left + right;
   }
}
