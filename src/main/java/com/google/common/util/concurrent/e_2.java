/*
 * BiFunction that passes the captured counter and remapper, the key and the value cast to Long to
 * AtomicLongMap.b, and returns its result. A non-Long value throws ClassCastException at the cast.
 */
package com.google.common.util.concurrent;

import concurrent.AtomicLongMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BiFunction;
import java.util.function.LongUnaryOperator;

public final class e_2 implements BiFunction {
   public final AtomicLong a;
   public final LongUnaryOperator b;

   public e_2(AtomicLong counter, LongUnaryOperator remapper) {
      this.a = counter;
      this.b = remapper;
   }

   @Override
   public final Object apply(Object key, Object value) {
      return AtomicLongMap.b(this.a, this.b, key, (Long)value);
   }
}
