package s

import java.util.concurrent.Executor

/*
 * The state of a settable future as UiUtils's compare-and-set steps name it: the future holds its
 * value and the heads of two linked stacks, one of listeners to run on completion and one of
 * threads waiting in get().
 */

/** A future's value and the heads of its listener and waiter stacks. */
abstract class AbstractFuture {
    @Volatile
    @JvmField
    var value: Any? = null

    @Volatile
    @JvmField
    var listeners: Listener? = null

    @Volatile
    @JvmField
    var waiters: WaiterNode? = null
}

/** A completion listener: the task, the executor it runs on, and the next listener. */
class Listener(@JvmField val task: Runnable?, @JvmField val executor: Executor?) {
    @JvmField
    var next: Listener? = null
}

/** A thread parked in get(), and the next waiter. */
class WaiterNode(@Volatile @JvmField var thread: Thread?) {
    @Volatile
    @JvmField
    var next: WaiterNode? = null
}
