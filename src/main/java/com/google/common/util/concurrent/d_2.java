/*
 * Long unary operator that binds an operator, an operand and a mode. Mode 0 passes the operator,
 * the operand and the input value to AtomicLongMap.c; any other mode passes them to
 * AtomicLongMap.g.
 */
package com.google.common.util.concurrent;

import concurrent.AtomicLongMap;
import java.util.function.LongBinaryOperator;
import java.util.function.LongUnaryOperator;

public final class d_2 implements LongUnaryOperator {
   public final int a;
   public final LongBinaryOperator b;
   public final long c;

   public d_2(LongBinaryOperator operator, long operand, int mode) {
      this.a = mode;
      this.b = operator;
      this.c = operand;
   }

   @Override
   public final long applyAsLong(long value) {
      // Every mode other than 0, negative values included, takes the default branch.
      switch (this.a) {
         case 0:
            return AtomicLongMap.c(this.b, this.c, value);
         default:
            return AtomicLongMap.g(this.b, this.c, value);
      }
   }
}
