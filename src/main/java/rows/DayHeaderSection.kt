package rows

import android.view.View
import com.peldelin.todolist.plan.wish.data.entity.TimeRecordEntity
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeAnalysisFragment
import timeanalysis.Section
import timeanalysis.TimeUi

/** The title of one day in the session list (kind 1): the day and the time recorded that day. */
class DayHeaderSection(
    val kind: Int,
    private val fragment: TimeAnalysisFragment,
    private val record: TimeRecordEntity,
    private val includeContext: Boolean,
) : Section {
    override fun createView(): View {
        val context = fragment.viewContext()
        val total = fragment.state.stats.records.filter { it.dayKey == record.dayKey }.sumOf { it.duration }
        val trailing = fragment.createTextView(TimeUi.formatDuration(context, total, false), 12f, tabular = true, color = TimeUi.secondaryTextColor(context))
        return TimeUi.sectionHeader(context, record.dayKey, trailing)
    }
}
