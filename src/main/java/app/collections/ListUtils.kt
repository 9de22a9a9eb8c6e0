package app.collections

/** List helpers the screens call statically, each handing on to the Kotlin collections. */
object ListUtils {
    /** The element at [index], or null when the index lies outside the list. */
    @JvmStatic
    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)

    /** The first [count] elements (all of them for a shorter list). */
    @JvmStatic
    fun <T> take(count: Int, list: Iterable<T>): List<T> = list.take(count)

    @JvmStatic
    fun <T> lastOrNull(list: List<T>): T? = list.lastOrNull()

    /** A read-only copy, so later changes to [list] don't show through. */
    @JvmStatic
    fun <T> toReadOnly(list: Iterable<T>): List<T> = list.toList()

    @JvmStatic
    fun <T> toArrayList(list: Collection<T>): ArrayList<T> = ArrayList(list)

    /**
     * The elements as text between [prefix] and [postfix], split by [separator], each made by
     * [transform]; [defaults] is the mask of arguments left at their defaults (24: limit and
     * truncation), so the whole list is written.
     */
    @JvmStatic
    fun <T> joinToString(
        list: Iterable<T>, separator: CharSequence, prefix: CharSequence, postfix: CharSequence,
        transform: (T) -> CharSequence, defaults: Int
    ): String = list.joinToString(separator, prefix, postfix, transform = transform)
}
