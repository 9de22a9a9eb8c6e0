package androidx.activity

/**
 * The back-press dispatcher's callback refresh under its short name: [d] re-reads whether any
 * back callback is enabled. The dispatcher keeps its system registration in step by itself.
 */
class t_2(@JvmField val dispatcher: OnBackPressedDispatcher) {
    @JvmField
    var hasEnabledCallbacks = false

    fun d() {
        hasEnabledCallbacks = dispatcher.hasEnabledCallbacks()
    }
}
