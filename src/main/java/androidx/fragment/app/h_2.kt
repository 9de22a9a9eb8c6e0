package androidx.fragment.app

/**
 * The animation effect of one fragment operation under the short name DeferredAction casts to:
 * [a] marks the effect complete, which lets the operation finish.
 */
open class h_2(private val onComplete: Runnable) {
    fun a() = onComplete.run()
}
