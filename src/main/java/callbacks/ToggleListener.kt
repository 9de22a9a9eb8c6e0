package callbacks

/** Told when a toggle is switched on or off. */
interface ToggleListener {
    fun onToggle(checked: Boolean)
}
