package decode

import app.habits.dao.TaggedHolder
import transcode.Transcoder

/**
 * One way to load: data of [dataClass] decoded by one of [decoders] into [resourceClass], then
 * transcoded into [transcodeClass]; [listPool] lends the lists that collect failures.
 */
class DecodeRoute(
    @JvmField val dataClass: Class<*>,
    @JvmField val resourceClass: Class<*>,
    @JvmField val transcodeClass: Class<*>,
    @JvmField val decoders: List<Any?>,
    @JvmField val transcoder: Transcoder,
    @JvmField val listPool: TaggedHolder
)
