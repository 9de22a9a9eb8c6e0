package app.iterators

/** An Iterator over [list] by index, from 0 to its size. [kind] names the list type that built it. */
class IndexedIterator<E>(private val kind: Int, private val list: List<E>) : Iterator<E> {
    private var index = 0

    override fun hasNext(): Boolean = index < list.size

    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        return list[index++]
    }
}
