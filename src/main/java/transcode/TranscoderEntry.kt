package transcode

/** A transcoder from resources of [fromClass] to [toClass]. */
class TranscoderEntry(
    @JvmField val fromClass: Class<*>,
    @JvmField val toClass: Class<*>,
    @JvmField val transcoder: Transcoder
) {
    /** Whether this entry turns a [from] resource into a [to]. */
    fun handles(from: Class<*>, to: Class<*>): Boolean = fromClass.isAssignableFrom(from) && to.isAssignableFrom(toClass)
}
