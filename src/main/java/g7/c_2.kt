package g7

/** Told a switch's new state (n), under the short name the switch listeners implement. */
interface c_2 {
    fun n(checked: Boolean)
}
