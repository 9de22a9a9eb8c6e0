/*
 * Set extensions that build their non-trivial results as LinkedHashSets, which keep the receiver's
 * order with added elements after it.
 */
package app.collections

fun <T> Set<T>.minus(elements: Set<T>): Set<T> {
    if (elements.isEmpty()) return ListUtils.toSet(this)
    val result = LinkedHashSet<T>()
    for (element in this) if (!elements.contains(element)) result.add(element)
    return result
}

infix fun <T> Set<T>.plus(element: T): LinkedHashSet<T> = LinkedHashSet<T>(MapUtils.capacityFor(size + 1)).apply { addAll(this@plus); add(element) }

infix fun <T> Set<T>.plus(elements: Set<T>): LinkedHashSet<T> = LinkedHashSet<T>(MapUtils.capacityFor(size + elements.size)).apply { addAll(this@plus); CollectionUtils.addElements(elements, this) }

/**
 * The zero and one element cases skip LinkedHashSet, and a repeated element keeps its first
 * position.
 */
@Suppress("UNCHECKED_CAST")
fun <T> toSet(vararg elements: T): Set<T> = when (elements.size) {
    0 -> emptySet()
    1 -> com.bumptech.glide.c_2.E(elements[0]) as Set<T>
    else -> LinkedHashSet<T>(MapUtils.capacityFor(elements.size)).apply { for (element in elements) add(element) }
}
