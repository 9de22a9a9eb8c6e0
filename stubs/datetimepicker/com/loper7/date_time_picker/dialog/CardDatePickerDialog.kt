// Stand-in for the DateTimePicker library (loper7, com.loper7.date_time_picker): no registry serves
// it. Only the members that the app calls, under the names it calls them by; written from those callers.
package com.loper7.date_time_picker.dialog

import android.app.Dialog
import android.content.Context
import android.widget.DatePicker
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Calendar

/**
 * A dialog that picks a date. [P] holds the picked time in millis, [F] is the label over the picker,
 * [B] the label's display type (null for the plain date).
 */
class CardDatePickerDialog(context: Context) : Dialog(context) {
    @JvmField var P: Long = System.currentTimeMillis()
    @JvmField var B: Int? = null
    @JvmField var F: TextView? = TextView(context)
    private val picker = DatePicker(context)
    private var onChoose: ((Long) -> Unit)? = null

    init {
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.addView(F)
        box.addView(picker)
        val ok = TextView(context)
        ok.setText(android.R.string.ok)
        ok.setOnClickListener {
            onChoose?.invoke(P)
            dismiss()
        }
        box.addView(ok)
        setContentView(box)
        val c = Calendar.getInstance()
        c.timeInMillis = P
        picker.init(c[Calendar.YEAR], c[Calendar.MONTH], c[Calendar.DAY_OF_MONTH]) { _, y, m, d ->
            val picked = Calendar.getInstance()
            picked.clear()
            picked.set(y, m, d)
            P = picked.timeInMillis
        }
    }

    /** Called with the picked time when the user confirms. */
    fun setOnChoose(listener: (Long) -> Unit) {
        onChoose = listener
    }
}
