package G5

import app.switcher.DialogListener

/** A switch's on/off listener under the short name: n gets the new state. */
interface b_2 : DialogListener {
    fun n(isOn: Boolean)

    override fun onSwitchChanged(checked: Boolean) = n(checked)
}
