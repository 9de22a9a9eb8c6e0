package json.internal

/** Char buffers kept for reuse by the JSON writers, up to [CharArrayPoolLimits.MAX_CHARS]. */
class CharArrayPools {
    /** Chars held by the pooled buffers; guarded by the pool's lock. */
    @JvmField
    var charsTotal = 0

    @JvmField
    val arrays = ArrayDeque<CharArray>()

    companion object {
        @JvmField
        val shared = CharArrayPools()
    }
}

object CharArrayPoolLimits {
    /** The pool keeps at most this many chars (1 MB of UTF-16). */
    const val MAX_CHARS = 512 * 1024
}
