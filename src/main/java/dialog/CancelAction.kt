package dialog

/** Hears a dialog being cancelled. */
interface CancelAction {
    fun cancel()
}
