/*
 * BiFunction that passes the captured remapper, the key and the value cast to Long to
 * AtomicLongMap.f, and returns that result.
 */
package com.google.common.util.concurrent;

import concurrent.AtomicLongMap;
import java.util.function.BiFunction;
import java.util.function.LongUnaryOperator;

public final class g implements BiFunction {
   public final LongUnaryOperator a;

   public g(LongUnaryOperator remapper) {
      this.a = remapper;
   }

   @Override
   public final Object apply(Object key, Object value) {
      return AtomicLongMap.f(this.a, key, (Long)value);
   }
}
