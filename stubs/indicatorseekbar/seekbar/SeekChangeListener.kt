// Stand-in for the IndicatorSeekBar library (warkiz, com.warkiz.widget): no registry serves it. Only
// the members that the app calls, under the names it calls them by; written from those callers.
package seekbar

import com.warkiz.widget.IndicatorSeekBar
import seekevent.SeekEvent

/** Told the value of an IndicatorSeekBar as it moves, and when a drag starts and stops. */
interface SeekChangeListener {
    fun onProgressChanged(seekParams: SeekEvent)
    fun onSeekStart(indicatorSeekBar: IndicatorSeekBar?)
    fun onSeekStop(indicatorSeekBar: IndicatorSeekBar?)
}
