package relay

/** Hands what [source] returns to [listener] on each call. */
class ValueRelay(@JvmField val source: Source) {
    fun interface Source {
        fun value(): Any?
    }

    fun interface Listener {
        fun onValue(value: Any?)
    }

    @JvmField
    var listener: Listener? = null
}
