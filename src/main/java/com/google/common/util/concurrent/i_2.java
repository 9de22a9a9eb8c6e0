/*
 * Thread-local that passes 3 to A0.k and gives each thread a new ArrayList with initial capacity
 * 3.
 */
package com.google.common.util.concurrent;

import com.google.common.collect.A0;

import java.util.ArrayList;

public final class i_2 extends ThreadLocal {
   @Override
   public final Object initialValue() {
      A0.k(3, "initialArraySize");
      return new ArrayList<>(3);
   }
}
