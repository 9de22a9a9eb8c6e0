package androidx.paging

/** Invokes an invalidation callback; [c] is the shared instance the app's paging sources use. */
class i1_2 private constructor() : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(callback: Any?) {
        (callback as () -> Unit).invoke()
    }

    companion object {
        @JvmField
        val c = i1_2()
    }
}
