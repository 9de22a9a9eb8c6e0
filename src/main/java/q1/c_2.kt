package q1

/** Listener told when a two-state control changes. */
interface c_2 {
    fun m(checked: Boolean)
}
