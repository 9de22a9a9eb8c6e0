package sorting

/** [first], and where it finds two equal, their order in [order] (kind 3). */
class TieBreakComparator<T>(private val first: Comparator<in T>, val kind: Int, private val order: List<T>) : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        val result = first.compare(a, b)
        return if (result != 0) result else order.indexOf(a).compareTo(order.indexOf(b))
    }
}
