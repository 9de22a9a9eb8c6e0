package B1

/** Told when a picker dialog is dismissed. */
interface k_2 {
    fun a()
}
