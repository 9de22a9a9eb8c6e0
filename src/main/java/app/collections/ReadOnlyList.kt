/*
 * Implements the read-only List contract on top of one abstract count(). Size, emptiness, search,
 * equality, hashing and text form all come from count() and iteration, while iterators and
 * sublists are built by helper classes that receive this list.
 */
package app.collections

import app.formatting.ElementFormatter
import app.iterators.IndexedIterator

abstract class ReadOnlyList<E> : List<E> {
    abstract fun count(): Int
    final override val size: Int get() = count()

    override fun isEmpty(): Boolean = count() == 0

    override fun iterator(): Iterator<E> = IndexedIterator(5, this)
    override fun listIterator(): ListIterator<E> = PlaceholderBuilder(this, 0)
    override fun listIterator(index: Int): ListIterator<E> = PlaceholderBuilder(this, index)

    final override fun subList(fromIndex: Int, toIndex: Int): List<E> = SimpleAdapter(this, fromIndex, toIndex)

    override fun indexOf(element: E): Int {
        var index = 0
        for (item in this) {
            if (item == element) return index
            index++
        }
        return -1
    }

    override fun lastIndexOf(element: E): Int {
        val iterator = listIterator(size)
        while (iterator.hasPrevious()) {
            // After previous(), nextIndex() equals the index of the element just returned, so
            // scanning back from the end reports the last match, or -1 if there is none.
            if (iterator.previous() == element) return iterator.nextIndex()
        }
        return -1
    }

    override fun contains(element: E): Boolean = any { it == element }
    final override fun containsAll(elements: Collection<E>): Boolean = elements.all { contains(it) }

    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is List<*>) return false
        if (size != other.size) return false
        val otherIterator = other.iterator()
        for (item in this) {
            if (item != otherIterator.next()) return false
        }
        return true
    }

    final override fun hashCode(): Int {
        var result = 1
        // This is the List contract's formula, so equal lists hash alike; for [1, 2] it gives
        // (1·31 + 1)·31 + 2 = 994.
        for (item in this) result = result * 31 + (item?.hashCode() ?: 0)
        return result
    }

    final override fun toString(): String = ListUtils.joinToString(this, ", ", "[", "]", ElementFormatter(16, this), 24)

}
