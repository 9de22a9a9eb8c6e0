package app.pools

/** Creates a new pooled object when the pool is empty. */
interface ObjectFactory {
    fun create(): Any?
}
