/*
 * Forwards widget events from VelleNoV2Activity to its view model. The switch sets
 * durationEnabled. Seek-bar progress goes through p0_2.e with bounds 0 and 100 into
 * randomRangeValue, and then refreshRandomRange is called on the activity.
 */
package app.velleno.callbacks

import app.habits.ui.ComponentsToggleListener
import app.switcher.DialogListener
import com.google.android.gms.internal.play_billing.p0_2
import com.peldelin.todolist.plan.wish.ui.activity.addhabits.VelleNoV2Activity
import com.warkiz.widget.IndicatorSeekBar
import seekbar.SeekChangeListener
import seekevent.SeekEvent

class VelleNoSeekListener(
    @JvmField val activity: VelleNoV2Activity
) : DialogListener, SeekChangeListener, ComponentsToggleListener {

    override fun onSwitchChanged(isOn: Boolean) {
        with(activity) {
            viewModel.durationEnabled.set(isOn)
        }
    }

    /**
     * Only progress changes update state; start and stop events are ignored.
     */
    override fun onProgressChanged(seekParams: SeekEvent) {
        with(activity) {
            viewModel.randomRangeValue.set(
                p0_2.e(seekParams.progress, 0, 100)
            )
            VelleNoV2Activity.refreshRandomRange(this)
        }
    }

    override fun onSeekStart(indicatorSeekBar: IndicatorSeekBar?) {}

    override fun onSeekStop(indicatorSeekBar: IndicatorSeekBar?) {}
}
