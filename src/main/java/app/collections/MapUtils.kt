package app.collections

/** Map helpers that the code calls under this name. */
object MapUtils {
    /** Capacity of a hash map or set that holds [expectedSize] entries without growing. */
    @JvmStatic
    fun capacityFor(expectedSize: Int): Int = when {
        expectedSize < 0 -> expectedSize
        expectedSize < 3 -> expectedSize + 1
        expectedSize < (1 shl 30) -> (expectedSize / 0.75f + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }

    /** A map of the pairs in order; a later pair replaces an earlier one with the same key. */
    @JvmStatic
    fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> =
        LinkedHashMap<K, V>(capacityFor(pairs.size)).apply { for ((k, v) in pairs) put(k, v) }
}
