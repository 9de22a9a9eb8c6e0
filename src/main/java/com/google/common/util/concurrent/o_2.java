/*
 * The static initializer builds a v_2. It passes SharedUtils.checkStateObject whether the
 * builder's e field is null, then sets e to WEAK and b to true and calls c(). It then creates the
 * class logger and an i_2.
 */
package com.google.common.util.concurrent;

import androidx.paging.v_2;

import app.lifecycle.SharedUtils;

import com.google.common.collect.g4_2;
import com.google.common.collect.h4_2;

import java.util.logging.Logger;

public abstract class o_2 {
   public static final Logger a;

   static {
      v_2 builder = new v_2(1);
      g4_2 keyStrength = h4_2.WEAK;
      h4_2 existingStrength = (h4_2)builder.e;
      SharedUtils.checkStateObject(existingStrength == null, "Key strength was already set to %s", existingStrength);
      builder.e = keyStrength;
      builder.b = true;
      builder.c();
      a = Logger.getLogger(o_2.class.getName());
      new i_2();
   }
}
