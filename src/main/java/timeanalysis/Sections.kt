/*
 * Each class is a list row that builds its card from one session, task total or pie legend line.
 * All drawing goes through the helpers of TimeAnalysisFragment. Consecutive rows of one group
 * share a card look through applyCardStyle with first/last flags, and each row except the last
 * adds a divider, so only the group's ends are rounded. Taps are wired only on legend entries
 * here; the other rows rely on what the fragment helpers attach.
 */
package timeanalysis

import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.TimeRecordEntity
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeAnalysisFragment
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.SimpleTimeZone

/** A session in the history or a task's list; cards of one day join ([first]/[last] round the ends). */
class HistoryRecordSection(
    private val fragment: TimeAnalysisFragment,
    private val includeContext: Boolean,
    private val record: TimeRecordEntity,
    private val first: Boolean,
    private val last: Boolean,
) : Section {
    override fun createView(): View {
        val content = fragment.createVerticalLayout()
        content.addView(fragment.createRecordRow(record, detailed = includeContext))
        // The last card of a day gets no divider, since its rounded bottom closes the group.
        if (!last) content.addView(fragment.createDivider())
        return fragment.applyCardStyle(content, first, last)
    }
}

/** The detail page's day rows: [kind] 0 the day the session counts for, 1 the local day it started. */
class RecordDaySection(private val fragment: TimeAnalysisFragment, private val record: TimeRecordEntity, val kind: Int) : Section {
    override fun createView(): View {
        // Kind 0 shows the stored day key. Kind 1 formats the start time in the fixed offset saved
        // with the session (minutes × 60 000 ms), so it shows the day where the session ran, not
        // the device's current zone. For example, 23:30 UTC with offset +120 gives the next day.
        val text = if (kind == 0) record.dayKey else SimpleDateFormat("yyyy-MM-dd", Locale.US).apply {
            timeZone = SimpleTimeZone(record.timezoneOffsetMinutes * 60_000, "session")
        }.format(record.startTime)
        val row = fragment.createInfoRow(fragment.createTextView(text, 13f, tabular = true), if (kind == 0) R.string.time_analysis_day else R.string.time_analysis_started_on)
        return fragment.wrapCard(fragment.createVerticalLayout().apply { addView(row) })
    }
}

/**
 * A session's detail: built from (task, record) it is the head card (task, duration, time range),
 * from (record, task) the facts card (target, how it ended, rating).
 */
class RecordSection private constructor(
    private val fragment: TimeAnalysisFragment,
    private val task: TimeTask,
    private val record: TimeRecordEntity,
    val kind: Int,
) : Section {
    /**
     * The order of the public constructors' arguments selects the card: task first gives kind 0,
     * record first gives kind 1.
     */
    constructor(fragment: TimeAnalysisFragment, task: TimeTask, record: TimeRecordEntity) : this(fragment, task, record, 0)
    constructor(fragment: TimeAnalysisFragment, record: TimeRecordEntity, task: TimeTask) : this(fragment, task, record, 1)

    override fun createView(): View {
        val layout = fragment.createVerticalLayout()
        val context = fragment.viewContext()
        if (kind == 0) {
            val row = fragment.createHorizontalRow()
            row.addView(TimeUi.taskIcon(context, task))
            row.addView(fragment.createSpacer(width = 11))
            row.addView(fragment.createTextView(task.name, 16f, medium = true), LinearLayout.LayoutParams(0, -2, 1f))
            layout.addView(row)
            layout.addView(fragment.createSpacer(height = 14))
            layout.addView(fragment.createTextView(TimeUi.formatDuration(context, record.duration, true), 27f, tabular = true, medium = true))
            layout.addView(fragment.createSpacer(height = 6))
            layout.addView(fragment.createTextView(TimeUi.recordTimeRange(context, record), 13f, tabular = true, color = TimeUi.secondaryTextColor(context)))
        } else {
            layout.addView(fragment.createInfoRow(fragment.createTextView(TimeUi.formatDuration(context, record.targetMs, false), 13f, tabular = true), R.string.time_analysis_target))
            // Only the end reason "target" reads as reaching the target. Any other value, null
            // included, reads as a manual end.
            val reason = if (record.endReason == "target") R.string.time_analysis_end_target else R.string.time_analysis_end_manual
            layout.addView(fragment.createInfoRow(fragment.createTextView(fragment.getString(reason), 13f), R.string.time_analysis_ended))
            // The rating row appears only for sessions that have a score.
            record.score?.let { layout.addView(fragment.createInfoRow(TimeUi.scoreView(context, it, false), R.string.time_analysis_average_rating)) }
        }
        return fragment.wrapCard(layout)
    }
}

/** A task total in the breakdown dialog (kind 1: full title, exact percentage). */
class TaskTotalItem(private val fragment: TimeAnalysisFragment, private val item: TaskTotal, val kind: Int) : Section {
    /**
     * A row of the breakdown dialog, without the progress bar.
     */
    override fun createView(): View = fragment.createTaskRow(item, showProgress = false, expanded = true)
}

/** A task total of the overview list with its bar; the list's ends get round corners. */
class TaskTotalSection(private val index: Int, val kind: Int, private val fragment: TimeAnalysisFragment, private val item: TaskTotal) : Section {
    override fun createView(): View {
        val content = fragment.createVerticalLayout()
        content.addView(fragment.createTaskRow(item, showProgress = true))
        // The last flag is taken from state.stats.taskTotals, so index must be this item's
        // position in that list.
        val last = index == fragment.state.stats.taskTotals.lastIndex
        if (!last) content.addView(fragment.createDivider())
        return fragment.applyCardStyle(content, index == 0, last)
    }
}

/** One legend row under the pie: up to two slices with colour, name and percentage; a tap opens the slice's breakdown. */
class LegendRowSection(
    private val fragment: TimeAnalysisFragment,
    private val index: Int,
    private val rows: List<List<PieSlice>>,
    private val row: List<PieSlice>,
    private val colors: List<Int>,
) : Section {
    /**
     * Each legend row holds up to two slices.
     */
    override fun createView(): View {
        val line = fragment.createHorizontalRow()
        row.forEachIndexed { i, slice ->
            val entry = fragment.createHorizontalRow()
            entry.setPadding(0, d1_2.R(6), 0, d1_2.R(6))
            val dot = View(entry.context)
            // Colours run over all rows two by two. For example, the second slice of row 1 takes
            // colors[3], so colors must follow the order of the slices in rows.
            dot.background = TimeUi.roundedBackground(colors[index * 2 + i], 4)
            entry.addView(dot, LinearLayout.LayoutParams(d1_2.R(8), d1_2.R(8)))
            entry.addView(fragment.createSpacer(width = 8))
            // The slice keyed "other" shows a fixed string resource instead of a task name.
            val name = if (slice.key == "other") fragment.getString(2132018390) else slice.task.name
            entry.addView(fragment.createTextView(name, 12f).apply { maxLines = 1 }, LinearLayout.LayoutParams(0, -2, 1f))
            entry.addView(fragment.createTextView(slice.percent.toString() + "%", 12f, tabular = true, color = TimeUi.secondaryTextColor(entry.context)))
            entry.addView(fragment.createSpacer(width = 12))
            entry.gravity = Gravity.CENTER_VERTICAL
            entry.setOnClickListener { fragment.showBreakdownDialog(slice) }
            line.addView(entry, LinearLayout.LayoutParams(0, -2, 1f))
        }
        // A single slice gets an empty weighted filler so it keeps half the width, like the
        // entries of full rows.
        if (row.size == 1) line.addView(View(line.context), LinearLayout.LayoutParams(0, 1, 1f))
        // Never rounded at the top. Only the last row is rounded at the bottom.
        return fragment.applyCardStyle(fragment.createVerticalLayout().apply { addView(line) }, false, index == rows.lastIndex)
    }
}
