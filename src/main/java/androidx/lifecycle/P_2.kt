package androidx.lifecycle

/**
 * The process-wide lifecycle under its short name (the library keeps its own counters private):
 * [c] counts started activities and [m] resumed ones, [n] and [o] tell that ON_PAUSE and ON_STOP
 * were sent, and [q] is the registry the events go to.
 */
class P_2 : LifecycleOwner {
    @JvmField
    var c = 0

    @JvmField
    var m = 0

    @JvmField
    var n = true

    @JvmField
    var o = true

    @JvmField
    val q = Registry(this)

    override val lifecycle: Lifecycle
        get() = q

    /** LifecycleRegistry with its short member name: e = handleLifecycleEvent. */
    class Registry(owner: LifecycleOwner) : LifecycleRegistry(owner) {
        fun e(event: Lifecycle.Event) = handleLifecycleEvent(event)
    }
}
