package provider

import codec.DataDecoder

/** A decoder from data of [dataClass] to resources of [resourceClass]. */
class DecoderEntry(
    @JvmField val dataClass: Class<*>,
    @JvmField val resourceClass: Class<*>,
    @JvmField val decoder: DataDecoder
)
