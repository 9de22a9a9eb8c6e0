package future

import concurrent.ResultFuture
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/** Shared parts of the settable futures: the null stand-in, the one-time value swap and completion. */
object FutureBase {
    /** Stored in place of a null result, so that null still means "not set". */
    @JvmField
    val NULL_VALUE = Any()

    @JvmField
    val ATOMIC_HELPER = AtomicHelper()

    class AtomicHelper {
        private val updater = AtomicReferenceFieldUpdater.newUpdater(ResultFuture::class.java, Any::class.java, "value")

        /** Sets the future's value to [update] only while it is still [expect]. */
        fun casValue(future: ResultFuture<*>, expect: Any?, update: Any?): Boolean = updater.compareAndSet(future, expect, update)
    }

    /** Wakes the threads waiting on the future and runs its listeners. */
    @JvmStatic
    fun complete(future: ResultFuture<*>) {
        synchronized(future) { (future as Object).notifyAll() }
        future.runListeners()
    }
}
