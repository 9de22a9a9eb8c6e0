package com.google.android.gms.internal.play_billing

import java.util.concurrent.Executor

/*
 * The billing library's own settable-future state, as UiUtils's compare-and-set steps name it:
 * y1 is the future, x1_2 a thread waiting in get(), O0_2 a completion listener.
 */

/** A future's value and the heads of its waiter and listener stacks. */
abstract class y1 {
    @Volatile
    @JvmField
    var value: Any? = null

    @Volatile
    @JvmField
    var waiters: x1_2? = null

    @Volatile
    @JvmField
    var listeners: O0_2? = null
}

/** A thread parked in get(), and the next waiter. */
class x1_2(@Volatile @JvmField var thread: Thread?) {
    @Volatile
    @JvmField
    var next: x1_2? = null
}

/** A completion listener: the task, the executor it runs on, and the next listener. */
class O0_2(@JvmField val task: Runnable?, @JvmField val executor: Executor?) {
    @JvmField
    var next: O0_2? = null
}
