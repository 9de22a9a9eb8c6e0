package s

import java.util.concurrent.locks.LockSupport

/**
 * The completion steps of a settable future ([AbstractFuture]) under their short names:
 * q.e swaps the value once (from the expected one), d wakes the threads waiting in get() and runs
 * the listeners.
 */
object g {
    /** Compare-and-set on a future's value. */
    object ValueSwap {
        fun e(future: AbstractFuture, expect: Any?, update: Any?): Boolean = synchronized(future) {
            if (future.value !== expect) {
                false
            } else {
                future.value = update
                true
            }
        }
    }

    @JvmField
    val q = ValueSwap

    /** The future is done: each waiting thread is unparked and each listener runs on its executor. */
    @JvmStatic
    fun d(future: AbstractFuture) {
        val waiters: WaiterNode?
        val listeners: Listener?
        synchronized(future) {
            waiters = future.waiters
            future.waiters = null
            listeners = future.listeners
            future.listeners = null
        }
        var waiter = waiters
        while (waiter != null) {
            waiter.thread?.let { LockSupport.unpark(it) }
            waiter.thread = null
            waiter = waiter.next
        }
        var listener = listeners
        while (listener != null) {
            val task = listener.task
            val executor = listener.executor
            if (task != null && executor != null) {
                executor.execute(task)
            }
            listener = listener.next
        }
    }
}
