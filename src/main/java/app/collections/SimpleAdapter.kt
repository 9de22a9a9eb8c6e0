package app.collections

/** A read-only view of [list] from [fromIndex] (inclusive) to [toIndex] (exclusive); reads go through to [list]. */
class SimpleAdapter<E>(private val list: List<E>, private val fromIndex: Int, private val toIndex: Int) :
    AbstractList<E>() {

    init {
        if (fromIndex < 0 || toIndex > list.size || fromIndex > toIndex) {
            throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: ${list.size}")
        }
    }

    override val size: Int get() = toIndex - fromIndex

    override fun get(index: Int): E {
        if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
        return list[fromIndex + index]
    }
}
