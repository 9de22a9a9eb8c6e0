package app.time

/** Receives a time the user picked, in milliseconds. */
fun interface TimeSelectionHandler {
    fun onTimeSelected(time: Long)
}
