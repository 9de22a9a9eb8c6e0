// Stand-in for the DateTimePicker library (loper7, com.loper7.date_time_picker): no registry serves
// it. Only the members that the app calls, under the names it calls them by; written from those callers.
package com.loper7.date_time_picker.number_picker

import android.content.Context
import android.util.AttributeSet

/** A wheel of numbers, the picker's column for one field of a date. */
class NumberPicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    android.widget.NumberPicker(context, attrs)
