package app.reuse

/** A pool of reusable objects. */
interface ObjectPool {
    /** A pooled object, or null when the pool is empty. */
    fun acquire(): Any?

    /** Returns [o] to the pool; false when the pool is full and did not keep it. */
    fun release(o: Any?): Boolean
}
