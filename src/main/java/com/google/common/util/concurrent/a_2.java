/*
 * Predicate that casts each value to Long and returns what AtomicLongMap.d gives for it.
 */
package com.google.common.util.concurrent;

import concurrent.AtomicLongMap;
import java.util.function.Predicate;

public final class a_2 implements Predicate {
   @Override
   public final boolean test(Object value) {
      return AtomicLongMap.d((Long)value);
   }
}
