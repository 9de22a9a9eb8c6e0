// Stand-in for the IndicatorSeekBar library (warkiz, com.warkiz.widget): no registry serves it. Only
// the members that the app calls, under the names it calls them by; written from those callers.
package seekevent

import com.warkiz.widget.IndicatorSeekBar

/** One change of an IndicatorSeekBar: the bar, its new value and whether the user moved it. */
class SeekEvent(@JvmField val seekBar: IndicatorSeekBar, @JvmField val progress: Int, @JvmField val fromUser: Boolean)
