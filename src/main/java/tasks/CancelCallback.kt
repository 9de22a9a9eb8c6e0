package tasks

/** Hears a task cancelled. */
interface CancelCallback {
    fun onCanceled()
}
