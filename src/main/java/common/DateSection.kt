/*
 * Builds the card for a chosen day: a row with the date in tabular medium text, followed by a
 * smaller label in the secondary colour that clears the fragment's custom date when tapped.
 */
package common

import android.view.View
import android.widget.LinearLayout
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeAnalysisFragment
import timeanalysis.Section
import timeanalysis.TimeUi

/** The day picked in a task's calendar (kind 8), with a tap to show all days again. */
class DateSection(private val fragment: TimeAnalysisFragment, val kind: Int, private val date: String) : Section {
    override fun createView(): View {
        val row = fragment.createHorizontalRow()
        // A width of 0 with weight 1 lets the date fill whatever space the clear label leaves, and
        // -2 is a WRAP_CONTENT height.
        row.addView(fragment.createTextView(date, 14f, tabular = true, medium = true), LinearLayout.LayoutParams(0, -2, 1f))
        val clear = fragment.createTextView(fragment.getString(R.string.time_analysis_all_days), 13f, color = TimeUi.secondaryTextColor(row.context))
        clear.setOnClickListener { fragment.setCustomDate(null) }
        row.addView(clear)
        return fragment.wrapCard(fragment.createVerticalLayout().apply { addView(row) })
    }
}
