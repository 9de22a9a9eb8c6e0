package app.pools

/** An object that lives in a pool and records whether it is currently released to it. */
interface Poolable {
    fun getVerifier(): Verifier

    class Verifier {
        @JvmField
        var isReleased = false
    }
}
