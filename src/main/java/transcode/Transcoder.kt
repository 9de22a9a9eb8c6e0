package transcode

/** Turns a decoded resource into the class a load asked for. */
interface Transcoder {
    fun transcode(resource: Any?): Any?
}
