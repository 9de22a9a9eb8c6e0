package androidx.activity

/**
 * A back-press callback of the app, enabled from the start; kind says what target is. 0: target
 * is a one-argument callback, called with this callback on each back press.
 */
class u_2(@JvmField val kind: Int, @JvmField val target: Any?) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Any?).invoke(this)
            }
        }
    }
}
