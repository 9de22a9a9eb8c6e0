package tabs

/** Told the index of the tab the user selected. */
interface IndexListener {
    fun onIndexSelected(index: Int)

    fun onTabSelected(index: Int) = onIndexSelected(index)
}
