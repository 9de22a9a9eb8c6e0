package app.collections

/** Java-side helpers for Kotlin collections. */
object CollectionUtils {
    /** A read-only list holding the array's items in order. */
    @JvmStatic
    fun <T> listOf(items: Array<T>): List<T> = items.toList()
}
