package popup

/** Hears a popup dismissed. */
interface DismissListener {
    fun onDismiss()
}
