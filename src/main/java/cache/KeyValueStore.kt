package cache

/**
 * A bounded in-memory store: past [maxSize] entries the least recently used one is dropped.
 * Callers lock on the store itself around reads and writes of [entries].
 */
class KeyValueStore(@JvmField val maxSize: Int) {
    @JvmField
    val entries: LinkedHashMap<Any?, Any?> = object : LinkedHashMap<Any?, Any?>(16, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Any?, Any?>?): Boolean = size > maxSize
    }

    @Synchronized
    fun get(key: Any?): Any? = entries[key]

    @Synchronized
    fun put(key: Any?, value: Any?) {
        entries[key] = value
    }
}
