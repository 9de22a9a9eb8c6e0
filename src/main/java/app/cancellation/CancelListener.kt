package app.cancellation

/** Told when an operation (such as a fragment's exit animation) is cancelled. */
fun interface CancelListener {
    fun run()
}
