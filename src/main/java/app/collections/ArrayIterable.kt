package app.collections

/** An array seen as an Iterable (what Kotlin's asIterable gives), walking the array itself. */
class ArrayIterable<T>(private val array: Array<T>) : Iterable<T> {
    override fun iterator(): Iterator<T> = array.iterator()
}
