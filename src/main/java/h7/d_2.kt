package h7

/** Listener told which group was selected. */
interface d_2 {
    fun q(selection: a_2?)
}
