package app.habits.tasks

/**
 * The day list that a LiveData delivery feeds: [time] is the day asked for (-1 until the first
 * delivery sets it to now), [cache] the last delivered map of day to items, and [callback] hears
 * that day's items.
 */
class TaskState(@JvmField val callback: Callback) {
    fun interface Callback {
        fun onResult(items: List<Any?>)
    }

    @JvmField
    var time = -1L

    @JvmField
    var cache: Map<*, *> = emptyMap<Any?, Any?>()
}
