package h2

/** A job that can be cancelled. */
interface b_2 {
    fun cancel()
}
