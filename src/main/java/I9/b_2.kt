package I9

/** Told the date picked, in epoch milliseconds. */
interface b_2 {
    fun e(l: Long)
}
