package app.wish.toggle

/**
 * Told when a component flag of the wish editor is switched.
 */
interface ToggleListener {
    fun onFlagToggled(enabled: Boolean)
}
