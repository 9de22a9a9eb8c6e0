/*
 * Registered on MeasurableTaskDialog's second wheel. Each selection builds a "wheel 2" text
 * holding the selected data and passes it to g_2.d.
 */
package com.peldelin.todolist.plan.wish.ui.dialog

import androidx.databinding.g_2
import com.aigestudio.wheelpicker.WheelPicker

class SecondWheelListener : WheelPicker.a_2 {

    override fun a(picker: WheelPicker?, data: Any?) {
        val content = "wheel 2 onItemSelected data:" + data
        g_2.d(StringBuilder(), ':', content, "mira")
    }
}
