package com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.click.ClickDispatcher
import com.peldelin.todolist.plan.wish.R

/**
 * Repeat unit of a wish: a row of chips, one per [FreqType], the count allowed per unit
 * ([timesInput]) and, for the custom unit, its length in days ([cycleInput]). A chip click goes
 * through ClickDispatcher kind 4, which stores the type here and tells the editor.
 */
class WishFrequencySelectorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /** Repeat-unit codes as EditWishViewModel stores them. */
    enum class FreqType(val id: Int, val labelRes: Int) {
        NONE(0, R.string.wish_freq_none),
        DAILY(1, R.string.wish_freq_daily),
        WEEKLY(2, R.string.wish_freq_weekly),
        MONTHLY(5, R.string.wish_freq_monthly),
        YEARLY(6, R.string.wish_freq_yearly),
        CUSTOM(3, R.string.wish_freq_custom),
        UNLIMITED(4, R.string.wish_freq_unlimited);

        companion object {
            fun of(id: Int): FreqType = values().firstOrNull { it.id == id } ?: UNLIMITED
        }
    }

    var selectedType: FreqType = FreqType.UNLIMITED
    var listener: WishComponentListener? = null

    private val chipRow = LinearLayout(context).apply { orientation = HORIZONTAL }
    val timesInput: EditText = EditText(context).apply {
        id = R.id.wish_edit_times
        inputType = InputType.TYPE_CLASS_NUMBER
        hint = context.getString(R.string.wish_freq_times_hint)
    }
    val cycleInput: EditText = EditText(context).apply {
        id = R.id.wish_edit_cycle
        inputType = InputType.TYPE_CLASS_NUMBER
        hint = context.getString(R.string.wish_freq_cycle_hint)
    }

    init {
        orientation = VERTICAL
        addView(chipRow)
        addView(cycleInput)
        addView(timesInput)
        rebuildChips()
        updateVisibility()
    }

    fun setSelectedType(type: FreqType, times: String?, cycleDays: String?) {
        selectedType = type
        timesInput.setText(times ?: "")
        cycleInput.setText(cycleDays ?: "")
        rebuildChips()
        updateVisibility()
    }

    fun rebuildChips() {
        chipRow.removeAllViews()
        for (type in FreqType.values()) {
            val chip = TextView(context)
            chip.setText(type.labelRes)
            chip.tag = type
            chip.isSelected = type == selectedType
            chip.setPadding(16, 8, 16, 8)
            chip.setBackgroundResource(if (type == selectedType) R.drawable.wish_chip_selected_bg else R.drawable.wish_chip_bg)
            chip.setOnClickListener(ClickDispatcher(this, 4, type))
            chipRow.addView(chip)
        }
    }

    /** No count for a one-time or unlimited wish; days only for the custom unit. */
    fun updateVisibility() {
        timesInput.visibility = if (selectedType == FreqType.NONE || selectedType == FreqType.UNLIMITED) View.GONE else View.VISIBLE
        cycleInput.visibility = if (selectedType == FreqType.CUSTOM) View.VISIBLE else View.GONE
    }
}
