/*
 * The future completes through one compare-and-swap of value away from null, made by setException
 * or cancel, after which FutureBase.complete is given the future. Until value is non-null, get
 * blocks on the monitor. Listeners added earlier wait in a list that runListeners drains.
 */
package concurrent

import future.FutureBase
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * A future whose result is set once from outside: [value] holds the result (FutureBase.NULL_VALUE for
 * null) or a [Failure]; listeners run once it is set.
 */
class ResultFuture<V> : Future<V> {
    /**
     * Null means pending; once set, the value stays, since both swaps here expect null.
     */
    @Volatile
    @JvmField
    var value: Any? = null

    private val listeners = ArrayList<Pair<Runnable, Executor>>()

    class Failure(@JvmField val error: Throwable)

    fun addListener(listener: Runnable, executor: Executor) {
        synchronized(this) {
            // This check runs under the same lock that runListeners drains the list with, so a
            // listener is either queued or run right here.
            if (value == null) {
                listeners.add(listener to executor)
                return
            }
        }
        executor.execute(listener)
    }

    /** Sets the failure unless a result is already set. */
    fun setException(error: Throwable): Boolean {
        if (FutureBase.ATOMIC_HELPER.casValue(this, null, Failure(error))) {
            FutureBase.complete(this)
            return true
        }
        return false
    }

    internal fun runListeners() {
        // The list is copied and cleared under the lock, then run outside it, so each queued
        // listener runs once.
        val pending = synchronized(this) { ArrayList(listeners).also { listeners.clear() } }
        for ((listener, executor) in pending) executor.execute(listener)
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        // mayInterruptIfRunning is ignored, and cancelling just stores a CancellationException
        // failure.
        if (FutureBase.ATOMIC_HELPER.casValue(this, null, Failure(CancellationException()))) {
            FutureBase.complete(this)
            return true
        }
        return false
    }

    override fun isCancelled(): Boolean = (value as? Failure)?.error is CancellationException

    override fun isDone(): Boolean = value != null

    override fun get(): V {
        synchronized(this) {
            while (value == null) (this as Object).wait()
        }
        return result()
    }

    override fun get(timeout: Long, unit: TimeUnit): V {
        // A fixed deadline keeps wakeups from extending the wait: a 2-second timeout gives end =
        // now + 2,000,000,000 ns.
        val end = System.nanoTime() + unit.toNanos(timeout)
        synchronized(this) {
            while (value == null) {
                val left = end - System.nanoTime()
                if (left <= 0) throw TimeoutException()
                TimeUnit.NANOSECONDS.timedWait(this, left)
            }
        }
        return result()
    }

    @Suppress("UNCHECKED_CAST")
    private fun result(): V {
        val v = value
        if (v is Failure) {
            if (v.error is CancellationException) throw v.error
            throw ExecutionException(v.error)
        }
        // NULL_VALUE maps back to null, because a null value would read as pending.
        return (if (v === FutureBase.NULL_VALUE) null else v) as V
    }
}
