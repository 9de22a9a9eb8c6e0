/*
 * Walks a list both ways with one cursor that sits between elements: next() reads at the cursor
 * and then moves right, while previous() moves left and then reads.
 */
package app.collections

/** A read-only ListIterator over [list], starting before [index]. */
class PlaceholderBuilder<E>(private val list: List<E>, index: Int) : ListIterator<E> {
    private var next = index

    init {
        // Index equal to size is allowed and starts past the last element, so a size-3 list
        // accepts 0 through 3.
        if (index < 0 || index > list.size) throw IndexOutOfBoundsException("index: $index, size: ${list.size}")
    }

    override fun hasNext(): Boolean = next < list.size

    override fun hasPrevious(): Boolean = next > 0

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        return list[next++]
    }

    override fun nextIndex(): Int = next

    override fun previous(): E {
        if (!hasPrevious()) throw NoSuchElementException()
        return list[--next]
    }

    override fun previousIndex(): Int = next - 1
}
