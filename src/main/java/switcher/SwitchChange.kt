package switcher

import android.view.View

/**
 * A switch change waiting for the user's confirmation: [switchView] is the switch, [targetChecked]
 * the state it should reach. [handled] is set once the change was answered (confirmed or cancelled),
 * [changed] once the switch was really toggled.
 */
class SwitchChange(@JvmField val switchView: View?, @JvmField val targetChecked: Boolean) {
    @JvmField var handled = false
    @JvmField var changed = false
}
