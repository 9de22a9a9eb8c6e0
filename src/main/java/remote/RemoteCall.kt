package remote

/** A call made on a bound remote service: [accept] gets the client and the completion to settle. */
interface RemoteCall {
    fun accept(o1: Any, o2: Any)
}
