/*
 * Abstract IllegalStateException subtype holding an empty stack-trace array and an immutable set
 * of the class names of o_2, j_2 and k_2.
 */
package com.google.common.util.concurrent;

import com.google.common.collect.ImmutableSet;

public abstract class j_2 extends IllegalStateException {
   static final StackTraceElement[] EMPTY_STACK_TRACE = new StackTraceElement[0];
   static final ImmutableSet<String> EXCLUDED_CLASS_NAMES = ImmutableSet.of(
      o_2.class.getName(), j_2.class.getName(), k_2.class.getName()
   );
}
