package callbacks

import app.switcher.DialogListener

/** Told when a toggle is switched on or off; a SwitchButton hands its changes on through onSwitchChanged. */
interface ToggleListener : DialogListener {
    fun onToggle(checked: Boolean)

    override fun onSwitchChanged(checked: Boolean) = onToggle(checked)
}
