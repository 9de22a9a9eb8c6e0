/*
 * Builds the fixed rows of the time analysis page and reacts to its taps and callbacks, always
 * through the TimeAnalysisFragment each object is given. Every class picks its behaviour from an
 * integer kind. Views are read from fragment.state, the loaded TimeAnalysisState, and from
 * fragment.model. Actions change the model and then call rebuildItems, rebuildHeader or reload.
 * CalendarGrid looks up per-day totals by "yyyy-MM-dd" keys and tints each day relative to the
 * busiest day of the loaded period. Several listeners check fragment.busy or
 * fragment.recyclerView, so nothing runs while a load is in progress or before the list exists.
 */
package timeanalysis

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.TimeRecordEntity
import com.peldelin.todolist.plan.wish.ui.fragment.chart.time.TimeAnalysisFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import periods.PeriodMath
import sheets.AnalysisSheet

/**
 * The page's fixed rows and actions by [kind]: 2 unavailable, 3 overview figures, 4 empty period,
 * 5 bar chart, 6 tasks title, 7 task title, 8 average rating, 9 task figures (a tap shows or hides
 * the calendar), 10 period title, 11 weekday row (the week's days in week mode), 12 filter sheet
 * (action), 13 history title, 14 no session on the picked day, 15 year title, 16 month calendar,
 * 17 session not found, 18 task not found.
 */
class FragmentAction(private val fragment: TimeAnalysisFragment, val kind: Int) : Section, () -> Unit {

    /**
     * Only kind 12 does anything here. It is ignored while busy, so the filter sheet cannot open
     * on half-loaded data.
     */
    override fun invoke() {
        if (kind == 12 && !fragment.busy) {
            // An open sheet is dismissed before the new one is shown, so at most one filter sheet
            // stays open.
            fragment.bottomSheet?.dismiss()
            fragment.bottomSheet = AnalysisSheet(fragment).also { it.show() }
        }
    }

    /**
     * Shared by kinds 2, 14, 17 and 18: one centred line in the secondary text colour, padded
     * above and below and wrapped in a card.
     */
    private fun message(text: String): View {
        val view = fragment.createTextView(text, 13f, color = TimeUi.secondaryTextColor(fragment.viewContext()))
        view.gravity = Gravity.CENTER
        view.setPadding(0, d1_2.R(12), 0, d1_2.R(12))
        return fragment.wrapCard(fragment.createVerticalLayout().apply { addView(view) })
    }

    /**
     * Finds the page's task among the loaded tasks by model.taskId. It is null before a load
     * brings the task in or when no task has that id, and kind 7 then shows an empty row.
     */
    private fun task(): TimeTask? = fragment.state.tasks.firstOrNull { it.id == fragment.model.taskId }

    /**
     * Shows four equal-width figures from the loaded stats. The third argument of createMetric
     * joins value and label with a space.
     */
    private fun figures(): LinearLayout {
        val stats = fragment.state.stats
        val context = fragment.viewContext()
        val row = fragment.createHorizontalRow()
        // Only days with time above zero count. Days without sessions never appear in dailyTotals
        // at all.
        val days = stats.dailyTotals.count { it.value > 0 }
        // The daily average divides the total by the counted days, e.g. 3 h over 4 days gives 45
        // min. With no such day it shows 0 instead of dividing by zero.
        val values = listOf(
            TimeUi.formatDuration(context, stats.totalDuration, false) to R.string.time_analysis_total,
            stats.records.size.toString() to R.string.time_analysis_sessions,
            days.toString() to R.string.time_analysis_days,
            TimeUi.formatDuration(context, if (days > 0) stats.totalDuration / days else 0L, false) to R.string.time_analysis_daily_average,
        )
        for ((value, label) in values) {
            val valueView = fragment.createTextView(value, 18f, tabular = true, medium = true)
            row.addView(fragment.createMetric(valueView, label, value + " " + fragment.getString(label)), LinearLayout.LayoutParams(0, -2, 1f))
        }
        return fragment.wrapCard(fragment.createVerticalLayout().apply { addView(row) })
    }

    /**
     * Kinds 1 and 12 and any unknown kind fall through to an empty View, because kind 12 is an
     * action, not a row.
     */
    override fun createView(): View = when (kind) {
        2 -> message(fragment.getString(R.string.time_analysis_unavailable))
        3 -> figures()
        4 -> fragment.buildEmptyState()
        5 -> fragment.buildChartCard()
        6 -> TimeUi.sectionHeader(fragment.viewContext(), fragment.getString(R.string.time_analysis_tasks), null)
        7 -> {
            val task = task()
            val row = fragment.createHorizontalRow()
            if (task != null) {
                row.addView(TimeUi.taskIcon(row.context, task))
                row.addView(fragment.createSpacer(width = 11))
                row.addView(fragment.createTextView(task.name, 17f, medium = true), LinearLayout.LayoutParams(0, -2, 1f))
            }
            fragment.wrapCard(fragment.createVerticalLayout().apply { addView(row) })
        }
        8 -> {
            // Sessions without a score are left out of the average. If none has a score, a dash is
            // shown instead.
            val scores = fragment.state.stats.records.mapNotNull { it.score }
            val value: View = if (scores.isEmpty()) fragment.createTextView("–", 13f)
            else TimeUi.scoreView(fragment.viewContext(), scores.average(), true)
            fragment.wrapCard(fragment.createVerticalLayout().apply { addView(fragment.createInfoRow(value, R.string.time_analysis_average_rating)) })
        }
        // Kind 9 is the same figures card as kind 3, plus a tap that flips model.showCalendar and
        // rebuilds the list so the calendar rows appear or disappear.
        9 -> figures().apply {
            setOnClickListener {
                fragment.model.showCalendar = !fragment.model.showCalendar
                fragment.rebuildItems()
            }
        }
        10 -> fragment.createPeriodTitle()
        11 -> weekRow()
        13 -> TimeUi.sectionHeader(
            fragment.viewContext(), fragment.getString(R.string.time_analysis_history),
            fragment.createTextView(fragment.state.stats.records.size.toString(), 12f, color = TimeUi.secondaryTextColor(fragment.viewContext())),
        )
        14 -> message(fragment.getString(R.string.time_analysis_no_session_on_day))
        // In a task's page this is an empty View, so no year title is shown there.
        15 -> if (fragment.hasTask()) View(fragment.viewContext()) else fragment.createPeriodTitle()
        16 -> fragment.wrapCard(fragment.createVerticalLayout().apply {
            if (!fragment.hasTask()) addView(fragment.createPeriodTitle())
            // Shows the month of state.anchor. The period title is added above the month only
            // outside a task's page.
            addView(CalendarGrid.month(fragment, Calendar.getInstance().apply { timeInMillis = fragment.state.anchor }.get(Calendar.MONTH), false))
        })
        17 -> message(fragment.getString(R.string.time_analysis_session_missing))
        18 -> message(fragment.getString(R.string.time_analysis_task_missing))
        else -> View(fragment.viewContext())
    }

    /**
     * The weekday header is always added. Day cells follow only in week mode "W".
     */
    private fun weekRow(): View {
        val start = fragment.anchorCalendar()
        val layout = fragment.createVerticalLayout()
        layout.addView(CalendarGrid.weekdayHeader(fragment))
        if (fragment.state.mode == "W") {
            // Each day is a clone of the period start moved on by 0 to 6 days, so start itself is
            // never changed and every cell gets its own Calendar.
            val days = (0 until 7).map { (start.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, it) } }
            layout.addView(CalendarGrid.row(fragment, days, false))
        }
        return layout
    }
}

/**
 * Arrows and quarters by [kind]: 1 moves the period by [index] (-1 back, 1 on); 0 is the row of
 * the three months of quarter [index] in year mode.
 */
class IndexedAction(private val fragment: TimeAnalysisFragment, val index: Int, val kind: Int) : Section, () -> Unit {

    /**
     * Only kind 1 (the arrows) acts. Kind 0 is a quarter row with no action.
     */
    override fun invoke() {
        if (kind != 1) return
        val model = fragment.model
        // Steps from the start of the current period by index whole years, months or weeks,
        // depending on the mode. For example, if the start is 1 March in "M" mode, index -1 gives
        // 1 February.
        val start = PeriodMath.periodStart(model.mode, HabitsApplication.weekStart, model.anchor)
        start.add(
            when (model.mode) {
                "Y" -> Calendar.YEAR
                "M" -> Calendar.MONTH
                else -> Calendar.WEEK_OF_YEAR
            },
            index,
        )
        model.anchor = start.timeInMillis
        // The picked day is cleared because it may lie outside the new period. The header is
        // rebuilt before reload(true) fetches the new period's sessions.
        model.selectedDate = null
        fragment.rebuildHeader()
        fragment.reload(true)
    }

    override fun createView(): View {
        val row = fragment.createHorizontalRow()
        row.gravity = Gravity.TOP
        // Quarter index covers Calendar months index*3 to index*3+2, which are 0-based. For
        // example, index 2 gives months 6, 7 and 8 (July to September).
        for (month in index * 3 until index * 3 + 3) {
            row.addView(CalendarGrid.month(fragment, month, true), LinearLayout.LayoutParams(0, -2, 1f).apply {
                marginEnd = d1_2.R(6)
            })
        }
        return fragment.wrapCard(fragment.createVerticalLayout().apply { addView(row) })
    }
}

/** Day cells tinted by the time recorded that day; in a task's page a tap picks the day. */
object CalendarGrid {

    /**
     * Uses the same "yyyy-MM-dd" Locale.US form that LoadStatsTask uses for its day bounds, so
     * these keys match the dailyTotals keys and selectedDate.
     */
    private fun key(day: Calendar) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.time)

    fun weekdayHeader(fragment: TimeAnalysisFragment): View {
        val row = fragment.createHorizontalRow()
        val day = Calendar.getInstance()
        // Moves to the week's first day (HabitsApplication.weekStart) within the current week,
        // then names seven consecutive days, so the columns line up with the day cells of row and
        // month.
        day.set(Calendar.DAY_OF_WEEK, HabitsApplication.weekStart)
        val format = SimpleDateFormat("EEEEE", TimeUi.locale(fragment.viewContext()))
        repeat(7) {
            row.addView(fragment.createTextView(format.format(day.time), 11f, color = TimeUi.secondaryTextColor(row.context)).apply {
                gravity = Gravity.CENTER
            }, LinearLayout.LayoutParams(0, -2, 1f))
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        return row
    }

    /**
     * Null entries become blank cells with no click. They pad a month's first and last week so
     * each weekday keeps its column.
     */
    fun row(fragment: TimeAnalysisFragment, days: List<Calendar?>, small: Boolean): LinearLayout {
        val row = fragment.createHorizontalRow()
        // The busiest day of the whole loaded period sets the scale for every cell. It is 0 when
        // there are no sessions, and then no cell is tinted.
        val max = fragment.state.stats.dailyTotals.values.maxOrNull() ?: 0L
        // One of two fixed colours, picked by whether state.source is 0. BarChartView picks its
        // bar colour the same way.
        val color = if (fragment.state.source == 0) -5847403 else -1921642
        for (day in days) {
            val cell = TextView(row.context)
            cell.gravity = Gravity.CENTER
            cell.textSize = if (small) 8f else 12f
            if (day != null) {
                val key = key(day)
                val total = fragment.state.stats.dailyTotals[key] ?: 0L
                cell.text = day.get(Calendar.DAY_OF_MONTH).toString()
                // Days with at least half of the busiest day's total use the text colour -1, to
                // stand out on the stronger tint; others use the secondary colour.
                cell.setTextColor(if (total > 0 && total * 2 >= max) -1 else TimeUi.secondaryTextColor(row.context))
                if (total > 0 && max > 0) {
                    // Alpha from a fifth to full, by the day's share of the period's busiest day.
                    val alpha = 51 + (204 * total / max).toInt()
                    cell.background = GradientDrawable().apply {
                        // Keeps the colour's RGB and replaces its alpha byte. For example, a day
                        // with a quarter of the maximum gets 51 + 51 = 102, and the busiest day
                        // gets 255.
                        setColor((color and 0x00FFFFFF) or (alpha shl 24))
                        cornerRadius = d1_2.R(6).toFloat()
                    }
                }
                if (key == fragment.model.selectedDate) cell.isSelected = true
                // Only a task's page makes days clickable. A tap hands the day to setCustomDate.
                if (fragment.hasTask()) cell.setOnClickListener { fragment.setCustomDate(day) }
            }
            row.addView(cell, LinearLayout.LayoutParams(0, d1_2.R(if (small) 16 else 34), 1f))
        }
        return row
    }

    /** The weeks of [month] of the anchor's year, from the week's first day. */
    fun month(fragment: TimeAnalysisFragment, month: Int, small: Boolean): View {
        val layout = fragment.createVerticalLayout()
        val days = fragment.daysOfMonth(month)
        if (small) {
            layout.addView(fragment.createTextView(SimpleDateFormat("MMM", TimeUi.locale(fragment.viewContext())).format(days.first().time), 11f))
        }
        // Counts the blank cells before day 1 so that it falls under its weekday. For example,
        // with a Monday start (2) and day 1 on a Wednesday (4), (4 - 2 + 7) % 7 = 2. With day 1 on
        // a Sunday (1) it gives 6.
        val lead = (days.first().get(Calendar.DAY_OF_WEEK) - HabitsApplication.weekStart + 7) % 7
        val cells: List<Calendar?> = List(lead) { null } + days
        for (week in cells.chunked(7)) {
            // The last chunk may be shorter than 7, so it is padded with nulls and every week row
            // keeps seven equal cells.
            layout.addView(row(fragment, week + List(7 - week.size) { null }, small))
        }
        return layout
    }
}

/**
 * Callbacks of the page by [kind]: 4 a bar was tapped (in a task's page it picks that day),
 * 5 a new state was loaded, 6 the sessions table changed, 10 the app's data changed.
 */
class FragmentCallback(private val fragment: TimeAnalysisFragment, val kind: Int) : (Any?) -> Unit {
    /**
     * Kinds other than 4, 5, 6 and 10 are ignored.
     */
    override fun invoke(value: Any?) {
        when (kind) {
            // The tapped bar's date is cast to Calendar and used only in a task's page. Elsewhere
            // a bar tap does nothing.
            4 -> if (fragment.hasTask()) fragment.setCustomDate(value as Calendar?)
            // Anything but a TimeAnalysisState is dropped. The state is always stored, but the
            // list is rebuilt only once the view exists.
            5 -> if (value is TimeAnalysisState) {
                fragment.state = value
                if (fragment.recyclerView != null) fragment.rebuildItems()
            }
            // Data changes trigger reload(false) only while the view exists. Without a view there
            // is nothing to refresh.
            6, 10 -> if (fragment.recyclerView != null) fragment.reload(false)
        }
    }
}

/** Click of the page's title bar by [kind]: 0 back. */
class FragmentClickListener(private val fragment: TimeAnalysisFragment, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        // Does nothing when the fragment has no activity.
        if (kind == 0) fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}

/**
 * A tap on a row by [kind]: 0 a task total opens that task's page (closing the breakdown dialog
 * it sits in when [expanded]), 1 a session opens its detail page.
 */
class RowClickListener(
    private val expanded: Boolean,
    private val fragment: TimeAnalysisFragment,
    private val item: Any,
    val kind: Int,
) : View.OnClickListener {
    /**
     * The item's type must match kind: 0 needs a TaskTotal, 1 a TimeRecordEntity. Any other
     * pairing makes the tap do nothing.
     */
    override fun onClick(v: View) {
        if (kind == 0 && item is TaskTotal) {
            // In the breakdown dialog, the dialog is closed before the task's page opens.
            if (expanded) fragment.dialog?.dismiss()
            fragment.launchAnalysisActivity("task", item.task.id)
        } else if (kind == 1 && item is TimeRecordEntity) {
            fragment.launchAnalysisActivity("detail", item.taskId, item.id)
        }
    }
}

/** Sizes a task row's bar fill to the task's share of the period once the track has its width. */
class ProgressLayoutListener(
    private val track: ViewGroup,
    private val item: TaskTotal,
    private val fragment: TimeAnalysisFragment,
) : View.OnLayoutChangeListener {
    /**
     * The fill is the track's first child and gets the track width scaled by the task's share. For
     * example, a 300 px track with 30 min of a 2 h total gives 75 px. A zero total gives width 0.
     */
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
        val total = fragment.state.stats.totalDuration
        val fill = track.getChildAt(0) ?: return
        val width = if (total > 0) (track.width * item.duration() / total).toInt() else 0
        // The width is only changed when it differs, which ends the loop of layout, callback and
        // layout. The change is posted so it is applied after the current layout pass rather than
        // inside it.
        if (fill.layoutParams.width != width) {
            track.post {
                fill.layoutParams = fill.layoutParams.apply { this.width = width }
            }
        }
    }
}

/** Holds back taps on the list while the page is loading (see [TimeAnalysisFragment.busy]). */
class ListTouchListener(private val fragment: TimeAnalysisFragment) : RecyclerView.OnItemTouchListener {
    /**
     * While busy, every touch is intercepted and then handed to the empty onTouchEvent, so no row
     * receives it.
     */
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean = fragment.busy

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
}
