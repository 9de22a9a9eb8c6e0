package com.google.android.gms.internal.play_billing

/** The settable future whose value field CommonUtils.compareAndSetLoop swaps, under its short name. */
typealias K_2 = s.AbstractFuture
