package transcode

/**
 * Registered entries in registration order: transcoders (kind 0) or resource encoders (kind 1).
 * The lookups below serve the transcoder registry.
 */
class TypedRegistry(@JvmField val kind: Int) {
    @JvmField
    val entries = ArrayList<Any?>()

    /**
     * The transcoder from [resourceClass] to [transcodeClass]: passing the resource through
     * unchanged when it already is one, else the first registered entry that handles the pair.
     */
    @Synchronized
    fun get(resourceClass: Class<*>, transcodeClass: Class<*>): Transcoder {
        if (transcodeClass.isAssignableFrom(resourceClass)) return UNIT
        for (entry in entries) {
            if (entry is TranscoderEntry && entry.handles(resourceClass, transcodeClass)) return entry.transcoder
        }
        throw IllegalArgumentException("No transcoder registered to transcode from $resourceClass to $transcodeClass")
    }

    /** [transcodeClass] in a list when some transcoder (or none needed) reaches it from [resourceClass]; else empty. */
    @Synchronized
    fun getTargetClasses(resourceClass: Class<*>, transcodeClass: Class<*>): ArrayList<Class<*>> {
        val result = ArrayList<Class<*>>()
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            result.add(transcodeClass)
            return result
        }
        for (entry in entries) {
            if (entry is TranscoderEntry && entry.handles(resourceClass, transcodeClass) && !result.contains(entry.toClass)) {
                result.add(entry.toClass)
            }
        }
        return result
    }

    private companion object {
        val UNIT = object : Transcoder {
            override fun transcode(resource: Any?): Any? = resource
        }
    }
}
