/*
 * Builds a vertical stack with a horizontally scrolling chip row above a description input that
 * starts hidden, and mirrors the four toggle flags onto the chips through setToggles. The
 * description chip reads the current flags from the listener's activity view model and passes them
 * back to setComponentToggles with only the description flag flipped. The three heatmap chips hand
 * their clicks to a ClickActionListener wrapping a WishToggleAction that carries this view and
 * index 0, 1 or 2.
 */
package com.peldelin.todolist.plan.wish.ui.activity.addwish.v2.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import app.habits.ui.ClickActionListener
import app.wish.edit.WishOptionListener
import app.wish.toggle.WishToggleAction
import com.peldelin.todolist.plan.wish.R
import listeners.MultiTextWatcher

/**
 * Optional parts of a wish card: the description card and one heatmap (week, month or year). The
 * heatmap chips run WishToggleAction kinds 0, 1 and 2; the listener (the editor's
 * WishOptionListener) stores the flags and calls [setToggles] back.
 */
class WishComponentsToggleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    var listener: Any? = null
    var suppressCallbacks = false
    var isUpdating = false
    /**
     * setToggles keeps only the first selected heatmap, checked in the order week, month, year.
     * For example, month and year both on gives "month", and none on gives "".
     */
    var componentType = ""
    var descriptionChangedListener: ((String) -> Unit)? = null

    val scrollView = HorizontalScrollView(context)
    /**
     * This must be declared before the chip properties, because chip() adds each chip here while
     * it is being initialized.
     */
    private val chipRow = LinearLayout(context).apply { orientation = HORIZONTAL }
    /**
     * The chips appear in the row in the order these properties are declared.
     */
    private val descriptionChip = chip(R.string.wish_component_description)
    private val weekChip = chip(R.string.wish_component_week)
    private val monthChip = chip(R.string.wish_component_month)
    private val yearChip = chip(R.string.wish_component_year)
    val descriptionInput = WishDescriptionInputView(context)

    /**
     * Reads through to the input view, which yields "" when the EditText has no text.
     */
    val descriptionText: String get() = descriptionInput.text

    init {
        orientation = VERTICAL
        scrollView.addView(chipRow)
        addView(scrollView)
        addView(descriptionInput)
        descriptionInput.visibility = View.GONE
        descriptionInput.editText.addTextChangedListener(MultiTextWatcher(3, this))
        // The click does nothing unless listener is a WishOptionListener with a non-null activity.
        descriptionChip.setOnClickListener {
            (listener as? WishOptionListener)?.activity?.let { activity ->
                val vm = activity.viewModel
                // A null view-model value counts as off, so a null description flag is turned on
                // while the heatmap flags are passed through unchanged.
                activity.setComponentToggles(
                    vm.showDescriptionCard.get() != true,
                    vm.showWeekHeatmap.get() == true,
                    vm.showMonthHeatmap.get() == true,
                    vm.showYearHeatmap.get() == true,
                )
            }
        }
        weekChip.setOnClickListener(ClickActionListener(WishToggleAction(this, 0), 2))
        monthChip.setOnClickListener(ClickActionListener(WishToggleAction(this, 1), 2))
        yearChip.setOnClickListener(ClickActionListener(WishToggleAction(this, 2), 2))
    }

    private fun chip(label: Int): TextView = TextView(context).also {
        it.setText(label)
        it.setPadding(16, 8, 16, 8)
        it.setBackgroundResource(R.drawable.wish_chip_bg)
        chipRow.addView(it)
    }

    /** Shows the given flags without telling the listener. */
    fun setToggles(description: Boolean, week: Boolean, month: Boolean, year: Boolean) {
        // isUpdating stays true only while the chips and the input are being changed below.
        isUpdating = true
        mark(descriptionChip, description)
        mark(weekChip, week)
        mark(monthChip, month)
        mark(yearChip, year)
        componentType = when {
            week -> "week"
            month -> "month"
            year -> "year"
            else -> ""
        }
        // The description input is shown only while the description flag is on.
        descriptionInput.visibility = if (description) View.VISIBLE else View.GONE
        isUpdating = false
    }

    private fun mark(chip: TextView, on: Boolean) {
        chip.isSelected = on
        chip.setBackgroundResource(if (on) R.drawable.wish_chip_selected_bg else R.drawable.wish_chip_bg)
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }
}
