/*
 * BiFunction that passes the captured flag and long value, the key and the value cast to Long to
 * AtomicLongMap.h, and returns that result.
 */
package com.google.common.util.concurrent;

import concurrent.AtomicLongMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiFunction;

public final class f_2 implements BiFunction {
   public final AtomicBoolean a;
   public final long b;

   public f_2(AtomicBoolean flag, long newValue) {
      this.a = flag;
      this.b = newValue;
   }

   @Override
   public final Object apply(Object mapKey, Object value) {
      return AtomicLongMap.h(this.a, this.b, mapKey, (Long)value);
   }
}
