package clients

/** A client bound to a remote service; [getService] gives the connected service's proxy. */
interface ApiClient {
    fun getService(): Any?
}
