package app.switcher

/** Hears a switch turned on or off by the user (SwitchButton.setOnCheckedChangeListener). */
fun interface DialogListener {
    fun onSwitchChanged(checked: Boolean)
}
