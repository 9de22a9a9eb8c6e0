// Stand-in for the IndicatorSeekBar library (warkiz, com.warkiz.widget): no registry serves it. Only
// the members that the app calls, under the names it calls them by; written from those callers.
package com.warkiz.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import seekbar.SeekChangeListener
import seekevent.SeekEvent

/** A seek bar (0 to 100 unless set) that reports the chosen value to a [SeekChangeListener]. */
class IndicatorSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    private var listener: SeekChangeListener? = null

    init {
        super.setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                listener?.onProgressChanged(SeekEvent(this@IndicatorSeekBar, progress, fromUser))
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                listener?.onSeekStart(this@IndicatorSeekBar)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                listener?.onSeekStop(this@IndicatorSeekBar)
            }
        })
    }

    fun setOnSeekChangeListener(listener: SeekChangeListener?) {
        this.listener = listener
    }

    /** Moves the thumb to [progress], rounded to the nearest step. */
    fun setProgress(progress: Float) {
        setProgress(Math.round(progress))
    }
}
