package androidx.paging

import common.AdapterHolder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A paged list's differ as the app's list callbacks (MultiCallback) reach it: [a] gives the adapter,
 * in an AdapterHolder, that row changes are announced to, and [e] holds the combined load states.
 */
class c_2(adapter: Any?) {
    @JvmField
    val a: Lazy<AdapterHolder> = lazyOf(AdapterHolder(adapter))

    @JvmField
    val e = LoadStateCollection()

    /** The current load states ([f]); [a] marks that they were set, and [b] tells the listeners. */
    class LoadStateCollection {
        @JvmField
        var f: LoadStates? = null

        @JvmField
        var a = false

        @JvmField
        val listeners = CopyOnWriteArrayList<(LoadStates) -> Unit>()

        fun b() {
            val states = f ?: return
            for (listener in listeners) listener(states)
        }
    }
}
