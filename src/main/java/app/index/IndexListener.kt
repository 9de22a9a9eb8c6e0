package app.index

/** Told the day the user picked on a date picker, in epoch milliseconds. */
interface IndexListener {
    fun onIndexSelected(index: Long)
}
