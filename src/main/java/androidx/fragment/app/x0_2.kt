package androidx.fragment.app

/**
 * A fragment operation (add, remove, show, hide) under the short name DeferredAction names in its
 * log line.
 */
open class x0_2(@JvmField val fragment: Fragment, @JvmField val finalState: String) {
    override fun toString(): String = "Operation {$finalState} {$fragment}"
}
