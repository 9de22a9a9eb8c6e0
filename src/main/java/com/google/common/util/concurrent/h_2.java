/*
 * Unboxes a Long argument to a primitive long; a null argument throws NullPointerException.
 */
package com.google.common.util.concurrent;

import java.util.function.ToLongFunction;

public final class h_2 implements ToLongFunction {
   @Override
   public final long applyAsLong(Object value) {
      return (Long)value;
   }
}
