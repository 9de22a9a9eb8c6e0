package com.google.android.gms.internal.play_billing

/*
 * The billing library's own settable-future state, as UiUtils's compare-and-set steps name it:
 * the same state as package s holds. y1 is the future, x1_2 a thread waiting in get(), O0_2 a
 * completion listener.
 */
typealias y1 = s.AbstractFuture
typealias x1_2 = s.WaiterNode
typealias O0_2 = s.Listener
