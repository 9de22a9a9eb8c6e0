package toggle

/** Told whether saving is currently allowed. */
interface ToggleListener {
    fun updateSaveEnabled(enabled: Boolean)
}
