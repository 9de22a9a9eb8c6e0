package app.collections

/** Builds fixed lists from single items or from an array. */
object ListFactory {
    @JvmStatic
    fun <T> createList(vararg items: T): List<T> = items.asList()

    @JvmStatic
    @JvmName("createListFromArray")
    fun <T> createList(items: Array<out T>): List<T> = items.asList()

    /** A list view of [items]: writes to either show in both. */
    @JvmStatic
    fun <T> asList(items: Array<T>): List<T> = items.asList()
}
