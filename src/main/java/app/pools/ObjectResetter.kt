package app.pools

/** Clears a pooled object's state before it goes back to the pool. */
interface ObjectResetter {
    fun reset(o: Any?)
}
