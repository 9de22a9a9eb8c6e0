/*
 * Orders values by their own compareTo, ascending for kind 0 and descending for any other kind.
 * reversed() swaps between the two shared instances, and non-Comparable values throw
 * ClassCastException.
 */
package app.order

import java.util.Comparator

class ComparableOrder(val kind: Int) : Comparator<Any> {

    public override fun compare(a: Any, b: Any): Int =
        when (kind) {
            0 -> (a as Comparable<Any>).compareTo(b as Comparable<Any>)
            else -> (b as Comparable<Any>).compareTo(a as Comparable<Any>)
        }

    public override fun reversed(): Comparator<Any> = when(kind) {
        0 -> ComparableOrder.reverseOrder
        else -> ComparableOrder.naturalOrder
    }

    companion object {
        val naturalOrder =  ComparableOrder(0)
        val reverseOrder =  ComparableOrder(1)
    }
}
