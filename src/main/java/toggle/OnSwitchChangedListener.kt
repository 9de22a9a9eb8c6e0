package toggle

import app.switcher.DialogListener

/**
 * A settings switch's listener (ActionHandler kinds 24..29): saveSetting stores the switch's new
 * state. A SwitchButton hands its changes on through onSwitchChanged.
 */
interface OnSwitchChangedListener : DialogListener {
    fun saveSetting(sSaved: Boolean)

    override fun onSwitchChanged(checked: Boolean) = saveSetting(checked)
}
