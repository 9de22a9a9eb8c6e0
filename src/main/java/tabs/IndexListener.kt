package tabs

/**
 * Told which tab index was picked.
 */
interface IndexListener {
    fun onIndexSelected(index: Int)
}
