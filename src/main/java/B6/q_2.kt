package B6

/** Told the index of the option picked. */
interface q_2 {
    fun c(i: Int)
}
