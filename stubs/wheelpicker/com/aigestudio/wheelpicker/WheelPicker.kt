// Stand-in for the WheelPicker library (aigestudio, com.aigestudio.wheelpicker): no registry serves
// it. Only the members that the app calls, under the names it calls them by; written from those callers.
package com.aigestudio.wheelpicker

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/** A wheel of items; the item that the user stops on is reported to the listener. */
class WheelPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : NumberPicker(context, attrs) {

    /** Told the item picked on a wheel. */
    interface a_2 {
        fun a(picker: WheelPicker?, data: Any?)
    }

    private var data: List<*> = emptyList<Any?>()
    private var listener: a_2? = null

    init {
        setOnValueChangedListener { _, _, newVal -> listener?.a(this, data.getOrNull(newVal)) }
    }

    fun setData(list: List<*>) {
        data = list
        displayedValues = null
        minValue = 0
        maxValue = maxOf(0, list.size - 1)
        if (list.isNotEmpty()) displayedValues = Array(list.size) { list[it].toString() }
    }

    fun setOnItemSelectedListener(listener: a_2?) {
        this.listener = listener
    }

    fun getCurrentItemPosition(): Int = value

    /** Turns the wheel to [position] and reports the item there. */
    fun setSelectedItemPosition(position: Int) {
        value = position
        listener?.a(this, data.getOrNull(position))
    }
}
