package popup

/** Hears a popup confirmed. */
interface ConfirmListener {
    fun onConfirm()
}
