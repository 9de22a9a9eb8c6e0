package provider

/**
 * The registered decoders, kept in named buckets; [bucketOrder] is the order in which the buckets
 * are searched, and entries within a bucket keep their registration order. Callers lock on this
 * object around changes.
 */
class DecoderBuckets {
    @JvmField
    val bucketOrder = ArrayList<String?>()

    @JvmField
    val buckets = HashMap<String?, MutableList<DecoderEntry>>()

    /** The entries of bucket [name], creating the bucket (at the end of the order) if it is new. */
    fun bucket(name: String): MutableList<DecoderEntry> {
        if (!bucketOrder.contains(name)) bucketOrder.add(name)
        return buckets.getOrPut(name) { ArrayList() }
    }

    /**
     * Each resource class that some decoder makes from [dataClass] and that is a [resourceClass],
     * once, in search order.
     */
    @Synchronized
    fun resourceClasses(dataClass: Class<*>, resourceClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        for (name in bucketOrder) {
            val entries = buckets[name] ?: continue
            for (entry in entries) {
                if (entry.dataClass.isAssignableFrom(dataClass) && resourceClass.isAssignableFrom(entry.resourceClass) &&
                    !result.contains(entry.resourceClass)
                ) {
                    result.add(entry.resourceClass)
                }
            }
        }
        return result
    }
}
