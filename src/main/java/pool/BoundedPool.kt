package pool

import androidx.core.util.Pools
import app.reuse.ObjectPool

/** A thread-safe pool that keeps at most maxSize released objects (androidx's SynchronizedPool). */
class BoundedPool(maxSize: Int) : ObjectPool {
    private val pool = Pools.SynchronizedPool<Any>(maxSize)

    override fun acquire(): Any? = pool.acquire()

    override fun release(o: Any?): Boolean = pool.release(o!!)
}
