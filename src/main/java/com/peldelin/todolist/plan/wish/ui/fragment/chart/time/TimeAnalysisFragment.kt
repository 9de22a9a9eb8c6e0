/*
 * Builds the time-analysis screen in code: a header with the period controls, and a RecyclerView
 * whose rows are chosen by rebuildItems from the current TimeAnalysisState. onCreateView seeds the
 * TimeAnalysisViewModel once from the fragment arguments and saved preferences. reload snapshots
 * the model's period, source, group and filters and hands them to a LoadStatsTask on the model's
 * executor. The LiveData observers registered in onViewCreated carry results back, and
 * rebuildItems turns the state into a list of section objects. The row and card builders below are
 * called by those sections, and they read `state` at the time they are called. The busy flag is
 * set by reload and cleared by rebuildItems, and it blocks dialogs and navigation while a load is
 * in flight.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.chart.time

import P7.A_2
import P7.D_2
import P7.J_2
import P7.b
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.room.RoomSQLiteQuery
import callbacks.LayoutCallback
import chartsections.ChartSection
import com.google.android.gms.internal.measurement.d1_2
import com.google.android.material.datepicker.h_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.TimeRecordEntity
import com.peldelin.todolist.plan.wish.timetask.history.TimeSegment
import com.peldelin.todolist.plan.wish.ui.widget.CircleIconButton
import common.DateSection
import common.ObserverAdapter
import events.AppEvents
import fonts.Fonts
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.SimpleTimeZone
import kotlin.math.max
import kotlin.math.min
import periodbar.PeriodViews
import periods.PeriodMath
import queries.QueryCallable
import rows.DayHeaderSection
import sheets.AnalysisSheet
import sorting.TieBreakComparator
import taskcolors.TaskColors
import timeanalysis.BarChartView
import timeanalysis.FragmentAction
import timeanalysis.FragmentCallback
import timeanalysis.FragmentClickListener
import timeanalysis.HistoryRecordSection
import timeanalysis.IndexedAction
import timeanalysis.LegendRowSection
import timeanalysis.ListTouchListener
import timeanalysis.LoadStatsTask
import timeanalysis.PieSlice
import timeanalysis.ProgressLayoutListener
import timeanalysis.RecordDaySection
import timeanalysis.RecordSection
import timeanalysis.RowClickListener
import timeanalysis.SectionAdapter
import timeanalysis.SliceComparator
import timeanalysis.TaskTotal
import timeanalysis.TaskTotalItem
import timeanalysis.TaskTotalSection
import timeanalysis.TimeAnalysisState
import timeanalysis.TimeAnalysisViewModel
import timeanalysis.TimeUi

class TimeAnalysisFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it must not be read before the view is created; the ViewModel
     * outlives configuration changes.
     */
    lateinit var model: TimeAnalysisViewModel
    /**
     * Holds the header views that rebuildHeader clears and refills; it is null once the view is
     * destroyed.
     */
    var contentLayout: LinearLayout? = null
    var rootLayout: LinearLayout? = null
    var recyclerView: RecyclerView? = null
    var progressBar: ProgressBar? = null
    var dialog: Dialog? = null
    var bottomSheet: AnalysisSheet? = null
    /**
     * Set by reload and setCustomDate, and consumed once by rebuildItems after the adapter is
     * refreshed. Requests that arrive between those two calls are merged, not lost.
     */
    var scrollToTopPending = false

    /**
     * Read by every row builder and by rebuildItems; the builders render whatever snapshot is here
     * when they run.
     */
    var state: TimeAnalysisState = TimeAnalysisState()
    var selectedPosition = -1
    /**
     * Starts true so nothing can open a dialog or launch a screen before the first rebuildItems
     * has run.
     */
    var busy = true

    /**
     * Prefers the root layout's context, which carries the font-scale-1.0 override from
     * onCreateView, so views built with it get the same text sizing as the rest of the screen. It
     * falls back to the fragment context once the root is gone.
     */
    fun viewContext(): Context {
        val root = rootLayout
        return if (root != null) root.context ?: requireContext() else requireContext()
    }

    /**
     * Gives the first moment of the period that contains state.anchor, using the app-wide week
     * start for weekly mode.
     */
    fun anchorCalendar(): Calendar = PeriodMath.periodStart(state.mode, HabitsApplication.weekStart, state.anchor)

    /**
     * Defaults to "overview" when no screen argument is given; "history", "detail" and "task" are
     * the other values compared against in this class.
     */
    fun screen(): String = arguments?.getString("screen") ?: "overview"

    /**
     * A task is only treated as selected on the overview-style screens; the history and detail
     * screens ignore model.taskId here.
     */
    fun hasTask(): Boolean = model.taskId != null && screen() != "history" && screen() != "detail"

    /**
     * With a null item the dialog shows every task total against the overall duration. With a
     * slice it shows only that slice's chunks against the slice total. The title is the task name
     * for a single-task slice and a generic title for the grouped "other" slice.
     */
    fun showBreakdownDialog(item: PieSlice?) {
        // Ignored while a load is running, so the dialog never shows totals from a state that is
        // about to be replaced.
        if (busy) return

        val chunks = item?.chunks ?: state.stats.taskTotals
        val context = viewContext()
        val title = when {
            item == null -> getString(2132018413)
            item.key != "other" -> item.chunks.first().task.name
            else -> getString(2132018390)
        }

        val rows = ArrayList<TaskTotalItem>()
        for (chunk in chunks) {
            rows.add(TaskTotalItem(this, chunk, 1))
        }
        // The returned dialog is kept so onDestroyView can dismiss it.
        dialog = TimeUi.showDialog(context, title, createSummary(rows, item?.total ?: state.stats.totalDuration))
    }

    /**
     * A null timestamp clears the day filter. Otherwise the day is stored as a yyyy-MM-dd string
     * in US locale, which is the form addRecordItems compares against each record's dayKey.
     */
    fun setCustomDate(timestamp: Calendar?) {
        model.selectedDate = timestamp?.let { SimpleDateFormat("yyyy-MM-dd", Locale.US).format(it.time) }
        model.showCalendar = false
        scrollToTopPending = true
        // Rebuilds rows from the already loaded state without starting a new load, because the day
        // filter is applied in addRecordItems.
        rebuildItems()
    }

    /**
     * The ripple colour depends on the night-mode bits of uiMode (the mask 0x30 equal to
     * UI_MODE_NIGHT_YES). The opaque mask drawable with the same corner radius keeps the ripple
     * inside the rounded shape.
     */
    fun createRippleBackground(fillColor: Int, cornerRadius: Int) = RippleDrawable(
        ColorStateList.valueOf(
            if ((viewContext().resources.configuration.uiMode and 0x30) == 32) 536870911 else 268435456,
        ),
        GradientDrawable().apply { setColor(fillColor); this.cornerRadius = d1_2.R(cornerRadius).toFloat() },
        GradientDrawable().apply { setColor(-1); this.cornerRadius = d1_2.R(cornerRadius).toFloat() },
    )

    /**
     * Builds one row for a segment of a record: a dot, a label, the formatted start–end range, and
     * the segment length on the right. The length is end minus start, so a segment from 1,000 ms
     * to 61,000 ms shows 60,000 ms formatted.
     */
    fun createSegmentRow(item: TimeRecordEntity, segment: TimeSegment, rangeStart: Boolean): LinearLayout {
        val layout = createHorizontalRow()
        layout.minimumHeight = d1_2.R(65)
        layout.setPadding(0, d1_2.R(11), 0, d1_2.R(11))
        val dot = View(layout.context)
        // Range-start rows use the subtle theme colour; other rows take one of two fixed colours
        // depending on whether state.source is 0.
        val color = if (rangeStart) TimeUi.subtleColor(dot.context) else if (state.source == 0) -5847403 else -1921642
        dot.background = TimeUi.roundedBackground(color, 5)
        layout.addView(dot, LinearLayout.LayoutParams(d1_2.R(10), d1_2.R(10)))
        layout.addView(createSpacer(width = 11))
        val column = createVerticalLayout()
        column.addView(createTextView(getString(if (rangeStart) 2132018391 else 2132018423), 13f))
        column.addView(createSpacer(height = 5))
        val start = segment.start
        val startText = TimeUi.formatTime(column.context, item, start)
        val end = segment.end
        val rangeText = getString(2132018408, startText, TimeUi.formatTime(column.context, item, end))
        column.addView(createTextView(rangeText, 11f, tabular = true, color = TimeUi.secondaryTextColor(column.context)))
        layout.addView(column, LinearLayout.LayoutParams(0, -2, 1f))
        layout.addView(createSpacer(width = 10))
        layout.addView(createTextView(TimeUi.formatDuration(layout.context, end - start, true), 13f, tabular = true))
        return layout
    }

    /**
     * Collects one Calendar per bar and a total for each, then wraps a BarChartView in a card.
     * Yearly mode gives 12 month bars. Monthly mode gives one bar per day from the period start up
     * to one month later (28 to 31 bars). Weekly mode gives 7 bars.
     */
    fun buildChartCard(): LinearLayout {
        val currentData = ArrayList<Calendar>()
        val anchor = anchorCalendar()

        if (state.mode == "Y") {
            // Only the month field is changed on each clone, so every bar stays in the anchor's
            // year.
            for (month in 0 until 12) currentData.add((anchor.clone() as Calendar).apply { set(Calendar.MONTH, month) })
        } else {
            val mode = state.mode
            // The end is exclusive: the loop below stops before it, so a weekly period yields
            // exactly seven days.
            val end = (anchor.clone() as Calendar).apply {
                when (mode) {
                    "Y" -> add(Calendar.YEAR, 1)
                    "M" -> add(Calendar.MONTH, 1)
                    else -> add(Calendar.DAY_OF_MONTH, 7)
                }
            }
            val cursor = anchor.clone() as Calendar
            while (cursor.before(end)) {
                currentData.add(cursor.clone() as Calendar)
                cursor.add(Calendar.DAY_OF_MONTH, 1)
            }
        }

        // Keys are yyyy-MM for months and yyyy-MM-dd for days, in US locale, so they line up with
        // the keys of state.stats.dailyTotals.
        val formatter: DateFormat = SimpleDateFormat(if (state.mode == "Y") "yyyy-MM" else "yyyy-MM-dd", Locale.US)
        val seriesValues = ArrayList<Long>()
        for (date in currentData) {
            val key = formatter.format(date.time)
            seriesValues.add(
                if (state.mode == "Y") {
                    // A month bar adds up every daily total whose key starts with that month's
                    // prefix, so all days of the month fall into one bar.
                    state.stats.dailyTotals.entries.fold(0L) { total, entry -> total + if (entry.key.startsWith(key)) entry.value else 0L }
                } else {
                    // Days with no entry in dailyTotals are drawn as zero.
                    state.stats.dailyTotals[key] ?: 0L
                },
            )
        }

        val layout = createVerticalLayout()
        layout.addView(
            TimeUi.sectionHeader(
                layout.context,
                getString(
                    when (state.mode) {
                        "W" -> 2132018426
                        "Y" -> 2132018429
                        else -> 2132018382
                    },
                ),
                null,
            ),
        )
        // State is read once, so the mode and source passed to the chart come from the same
        // snapshot.
        val currentState = state
        layout.addView(
            BarChartView(layout.context, currentData, seriesValues, currentState.mode, currentState.source, FragmentCallback(this, 4)),
            LinearLayout.LayoutParams(-1, d1_2.R(124)),
        )
        return wrapCard(layout)
    }

    /**
     * The card shown on the overview when the loaded period has no records. The secondary text
     * colour follows the night-mode bits of uiMode.
     */
    fun buildEmptyState(): LinearLayout {
        val layout = createVerticalLayout()
        layout.setPadding(d1_2.R(18), d1_2.R(28), d1_2.R(18), d1_2.R(28))
        layout.addView(
            createTextView(getString(2132018387), 17f, medium = true).apply { gravity = Gravity.CENTER },
        )
        layout.addView(createSpacer(height = 10))
        val context = layout.context
        layout.addView(
            createTextView(
                getString(2132018388),
                13f,
                color = if ((context.resources.configuration.uiMode and 0x30) == 32) -5526608 else -9671565,
            ).apply {
                gravity = Gravity.CENTER
            },
        )
        return wrapCard(layout)
    }

    /**
     * Every card gets MarginLayoutParams with a bottom margin, so cards stacked in the list stay
     * apart.
     */
    fun wrapCard(content: LinearLayout): LinearLayout {
        val context = viewContext()
        val card = LinearLayout(context)
        card.orientation = LinearLayout.VERTICAL
        // applyCardStyle casts this background to GradientDrawable, so roundedBackground must keep
        // returning one.
        card.background = TimeUi.roundedBackground(if (TimeUi.isDark(context)) -13882322 else -1, 20)
        card.setPadding(d1_2.R(17), d1_2.R(17), d1_2.R(17), d1_2.R(16))
        card.addView(content, LinearLayout.LayoutParams(-1, -2))
        val params = ViewGroup.MarginLayoutParams(-1, -2)
        params.bottomMargin = d1_2.R(16)
        card.layoutParams = params
        return card
    }

    /**
     * Restyles a wrapped card so only the chosen edges are rounded and padded. Pieces with neither
     * flag have square corners, no top or bottom padding and no bottom margin, so consecutive
     * pieces join into one visual card.
     */
    fun applyCardStyle(content: LinearLayout, shouldAddTopRadius: Boolean = false, shouldAddBottomRadius: Boolean = false): LinearLayout {
        val card = wrapCard(content)
        // cornerRadii takes x and y radii for the top-left, top-right, bottom-right and
        // bottom-left corners in that order, which is why each radius is repeated four times.
        val topRadius = if (shouldAddTopRadius) d1_2.R(20).toFloat() else 0f
        val bottomRadius = if (shouldAddBottomRadius) d1_2.R(20).toFloat() else 0f
        (card.background as GradientDrawable).cornerRadii = floatArrayOf(
            topRadius, topRadius, topRadius, topRadius,
            bottomRadius, bottomRadius, bottomRadius, bottomRadius,
        )
        card.setPadding(d1_2.R(17), if (shouldAddTopRadius) d1_2.R(17) else 0, d1_2.R(17), if (shouldAddBottomRadius) d1_2.R(16) else 0)
        (card.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = if (shouldAddBottomRadius) d1_2.R(16) else 0
        return card
    }

    /**
     * The default colour is picked from the night-mode bits of uiMode when the argument is
     * evaluated.
     */
    fun createTextView(
        value: CharSequence,
        size: Float = 14f,
        tabular: Boolean = false,
        color: Int = if ((viewContext().resources.configuration.uiMode and 0x30) == 32) -855305 else -14935010,
        medium: Boolean = false,
    ): TextView {
        val context = viewContext()
        return TextView(context).apply {
            text = value
            textSize = size
            setTextColor(color)
            includeFontPadding = false
            // Tabular text uses the number typeface plus the "tnum" font feature, so digits have
            // equal widths and durations do not shift between rows. Other text uses weight 500
            // when medium, or 400.
            typeface = if (tabular) TimeUi.numberTypeface(context, !medium) else Fonts.withWeight(if (medium) 500 else 400)
            if (tabular) fontFeatureSettings = "tnum"
        }
    }

    fun createVerticalLayout() = LinearLayout(viewContext()).apply { orientation = LinearLayout.VERTICAL }

    /**
     * Baseline alignment is turned off so rows that mix text and icons centre their children
     * vertically instead of lining up text baselines.
     */
    fun createHorizontalRow() = LinearLayout(viewContext()).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isBaselineAligned = false
    }

    /**
     * With both sizes left at 0 the spacer has no size and relies on a layout weight supplied by
     * the caller, as in rebuildHeader.
     */
    fun createSpacer(width: Int = 0, height: Int = 0) = View(viewContext()).apply {
        layoutParams = LinearLayout.LayoutParams(d1_2.R(width), d1_2.R(height))
    }

    fun createDivider(): View {
        val view = View(viewContext())
        val context = view.context
        view.setBackgroundColor(if ((context.resources.configuration.uiMode and 0x30) == 32) -12961220 else -1118480)
        // The line is half a density unit thick but never less than one pixel: density 3 gives 1
        // px, and density 1 gives 0, which is raised to 1.
        view.layoutParams = LinearLayout.LayoutParams(-1, max(1, (view.resources.displayMetrics.density * 0.5f).toInt()))
        return view
    }

    /**
     * The description is set on the container and both children are hidden from accessibility, so
     * a screen reader announces the metric once instead of reading the value and the label
     * separately.
     */
    fun createMetric(valueView: TextView, labelRes: Int, description: String?): LinearLayout {
        val layout = createVerticalLayout()
        layout.contentDescription = description
        layout.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        valueView.minHeight = d1_2.R(27)
        valueView.gravity = Gravity.BOTTOM
        valueView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        layout.addView(valueView)
        layout.addView(createSpacer(height = 6))
        val label = getString(labelRes)
        val context = layout.context
        val labelView = createTextView(
            label,
            12f,
            color = if ((context.resources.configuration.uiMode and 0x30) == 32) -5526608 else -9671565,
        )
        labelView.setLineSpacing(0f, 1.4f)
        labelView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        layout.addView(labelView)
        return layout
    }

    /**
     * The label and the value share the row width 2:3, so the value holder gets 60% of the space
     * left after the spacer. The divider is overlaid at the bottom of the FrameLayout, so it adds
     * no height.
     */
    fun createInfoRow(valueView: View, labelRes: Int): FrameLayout {
        val container = FrameLayout(viewContext())
        val row = createHorizontalRow()
        row.minimumHeight = d1_2.R(48)
        row.setPadding(0, d1_2.R(10), 0, d1_2.R(10))
        val label = getString(labelRes)
        row.addView(createTextView(label, 13f, color = TimeUi.secondaryTextColor(row.context)), LinearLayout.LayoutParams(0, -2, 2f))
        row.addView(createSpacer(width = 12))
        val valueHolder = FrameLayout(row.context)
        valueHolder.addView(valueView, FrameLayout.LayoutParams(-2, -2, Gravity.END))
        row.addView(valueHolder, LinearLayout.LayoutParams(0, -2, 3f))
        container.addView(row, FrameLayout.LayoutParams(-1, -2))
        val divider = View(container.context)
        divider.setBackgroundColor(TimeUi.subtleColor(divider.context))
        container.addView(
            divider,
            FrameLayout.LayoutParams(-1, max(1, (container.resources.displayMetrics.density * 0.5f).toInt()), Gravity.BOTTOM),
        )
        return container
    }

    /**
     * In yearly mode the header shows the year of the period start; in other modes it shows the
     * short month name of the raw anchor in the first configured locale, or the default locale if
     * there is none.
     */
    fun createPeriodTitle(): LinearLayout {
        val context = viewContext()
        val label = getString(2132018374)
        val period = if (state.mode == "Y") {
            anchorCalendar().get(Calendar.YEAR).toString()
        } else {
            val anchor = state.anchor
            val locale = ConfigurationCompat.getLocales(viewContext().resources.configuration)[0]
            SimpleDateFormat("MMM", locale ?: Locale.getDefault()).format(anchor)
        }
        return TimeUi.sectionHeader(context, label, createTextView(period, 12f, color = TimeUi.secondaryTextColor(viewContext())))
    }

    /**
     * Returns an empty row if the record's task is not in state.tasks. Detailed rows drop the icon
     * and title, take a ripple background and may stack the duration under the time range; compact
     * rows show the task name and an optional score view on the right.
     */
    fun createRecordRow(entity: TimeRecordEntity, expanded: Boolean = false, detailed: Boolean = false): LinearLayout {
        val layout = createHorizontalRow()
        val task = state.tasks.firstOrNull { it.id == entity.taskId } ?: return layout
        // Narrow screens put the duration under the time range instead of on the right
        val stacked = detailed &&
            layout.resources.configuration.screenWidthDp - 62 < 260 * layout.resources.configuration.fontScale
        // The root context forces fontScale to 1.0, so on this screen a width of 320 dp gives 258
        // < 260 and stacks, while 360 dp gives 298 and keeps the duration on the right.
        layout.minimumHeight = d1_2.R(if (detailed) 64 else 80)
        layout.setPadding(0, d1_2.R(13), 0, d1_2.R(13))
        layout.isFocusable = true
        if (detailed) {
            layout.background = createRippleBackground(0, 10)
        }
        // The same listener class serves task rows, told apart by the trailing kind argument (1
        // here, 0 in createTaskRow).
        layout.setOnClickListener(RowClickListener(expanded, this, entity, 1))
        if (!detailed) {
            layout.addView(TimeUi.taskIcon(layout.context, task))
            layout.addView(createSpacer(width = 10))
        }
        val column = createVerticalLayout()
        if (!detailed) {
            val title = createTextView(task.name)
            title.maxLines = 1
            title.ellipsize = TextUtils.TruncateAt.END
            column.addView(title)
            column.addView(createSpacer(height = 5))
        }
        val timeRange = TimeUi.recordTimeRange(column.context, entity)
        val rangeContext = column.context
        val isDark = (rangeContext.resources.configuration.uiMode and 0x30) == 32
        column.addView(
            createTextView(
                timeRange,
                if (detailed) 13f else 12f,
                tabular = true,
                color = if (detailed) {
                    if (isDark) -855305 else -14935010
                } else {
                    if (isDark) -5526608 else -9671565
                },
            ),
        )
        val duration = entity.duration
        if (stacked) {
            column.addView(createSpacer(height = 7))
            column.addView(createTextView(TimeUi.formatDuration(column.context, duration, false), 15f, tabular = true, medium = true))
        }
        val score = entity.score
        // The numeric score line appears only in detailed rows for source 0, formatted to one
        // decimal in the first configured locale.
        if (detailed && state.source == 0 && score != null) {
            val value = score.toDouble()
            column.addView(createSpacer(height = 6))
            val locale = ConfigurationCompat.getLocales(column.context.resources.configuration)[0]
            val scoreText = getString(2132018402, String.format(locale ?: Locale.getDefault(), "%.1f", value))
            val scoreContext = column.context
            column.addView(
                createTextView(
                    scoreText,
                    11f,
                    color = if ((scoreContext.resources.configuration.uiMode and 0x30) == 32) -5526608 else -9671565,
                ),
            )
        }
        layout.addView(column, LinearLayout.LayoutParams(0, -2, 1f))
        layout.addView(createSpacer(width = 8))
        if (!stacked) {
            val trailing = createVerticalLayout()
            trailing.gravity = Gravity.END
            trailing.addView(
                createTextView(TimeUi.formatDuration(trailing.context, duration, false), 15f, tabular = true, medium = true),
                LinearLayout.LayoutParams(-2, -2),
            )
            // The trailing column exists only when the duration is not stacked, so in stacked
            // detailed rows the duration appears exactly once.
            if (!detailed && score != null) {
                val value = score.toDouble()
                trailing.addView(createSpacer(height = 5))
                trailing.addView(TimeUi.scoreView(trailing.context, value, false), LinearLayout.LayoutParams(-2, -2))
            }
            layout.addView(trailing, LinearLayout.LayoutParams(-2, -2))
        }
        layout.addView(createSpacer(width = 6))
        val context = layout.context
        val arrow = ImageView(context)
        arrow.setImageResource(2131231039)
        arrow.setColorFilter(if ((context.resources.configuration.uiMode and 0x30) == 32) -5526608 else -9671565)
        // Mirrors the arrow image horizontally.
        arrow.scaleX = -1f
        layout.addView(arrow, LinearLayout.LayoutParams(d1_2.R(12), d1_2.R(12)))
        return layout
    }

    /**
     * Does nothing while busy. Passes on the current mode, source and anchor so the new screen
     * opens on the same period. The "task" screen always gets the Int.MIN_VALUE group, which
     * onCreateView reads as no group, and includes archived tasks.
     */
    fun launchAnalysisActivity(screen: String, taskId: Long? = model.taskId, recordId: String? = null) {
        if (busy) return
        val intent = Intent(viewContext(), TimeAnalysisActivity::class.java)
        intent.putExtra("screen", screen)
        intent.putExtra("mode", model.mode)
        intent.putExtra("source", model.source)
        intent.putExtra("anchor", model.anchor)
        intent.putExtra("group", if (screen == "task") Int.MIN_VALUE else (model.currentGroup() ?: Int.MIN_VALUE))
        intent.putExtra("includeArchived", if (screen == "task") true else model.includeArchived)
        if (taskId != null) {
            intent.putExtra("taskId", taskId)
        }
        if (recordId != null) {
            intent.putExtra("recordId", recordId)
        }
        startActivity(intent)
    }

    /**
     * Shows the total on top. If there are no items, a message is shown in place of the list.
     * Otherwise a nested list is added whose height is R(80) per item, capped by R(320) and by the
     * screen height minus R(200). So two items take 2×R(80), and many items stop at the smaller of
     * the two caps.
     */
    fun createSummary(items: ArrayList<TaskTotalItem>, totalMs: Long): LinearLayout {
        val layout = createVerticalLayout()
        layout.addView(createTextView(TimeUi.formatDuration(layout.context, totalMs, false), 27f, tabular = true, medium = true))
        layout.addView(createSpacer(height = 10))
        if (items.isEmpty()) {
            val context = layout.context
            val message = createTextView(
                getString(2132018387),
                13f,
                color = if ((context.resources.configuration.uiMode and 0x30) == 32) -5526608 else -9671565,
            )
            message.setPadding(0, d1_2.R(16), 0, d1_2.R(16))
            layout.addView(message)
            return layout
        }

        val measuredList = RecyclerView(layout.context)
        measuredList.layoutManager = LinearLayoutManager(measuredList.context)
        measuredList.adapter = SectionAdapter(items)
        measuredList.addOnScrollListener(h_2(measuredList))

        layout.addView(
            measuredList,
            LinearLayout.LayoutParams(
                -1,
                min(
                    d1_2.R(80) * items.size,
                    min(d1_2.R(320), layout.resources.displayMetrics.heightPixels - d1_2.R(200)),
                ),
            ),
        )
        return layout
    }

    /**
     * Returns every day of the given month (0-based) in the anchor's year. For example, February
     * in a leap year yields 29 calendars, each a clone set to a different day.
     */
    fun daysOfMonth(month: Int): ArrayList<Calendar> {
        val instance = Calendar.getInstance()
        instance.timeInMillis = state.anchor
        // The day is set to 1 before the maximum is read, so the day count is that of the target
        // month.
        instance.set(Calendar.MONTH, month)
        instance.set(Calendar.DAY_OF_MONTH, 1)
        val days = 1..instance.getActualMaximum(Calendar.DAY_OF_MONTH)
        val list = ArrayList<Calendar>()
        for (day in days) {
            val calendar = instance.clone() as Calendar
            calendar.set(Calendar.DAY_OF_MONTH, day)
            list.add(calendar)
        }
        return list
    }

    /**
     * Creates the whole view tree in code: the root column, a header container, and a frame that
     * holds the list with a centred progress spinner. The ViewModel fields are seeded from the
     * arguments only the first time, so a recreated view keeps the period and filters the user
     * already changed.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val viewModel = ViewModelProvider(this)[TimeAnalysisViewModel::class.java]
        model = viewModel
        if (!viewModel.initialized) {
            viewModel.initialized = true
            val prefsGroup = inflater.context.getSharedPreferences("statistics_navigation", Context.MODE_PRIVATE)
            // An explicit mode argument wins. Otherwise the saved period is used if it is W, M or
            // Y, and any other value or a missing one falls back to M.
            model.mode = arguments?.getString("mode")
                ?: prefsGroup.getString("time_analysis_period_v1", "M")
                    ?.takeIf { it in listOf("W", "M", "Y") }
                ?: "M"
            model.source = arguments?.getInt("source") ?: 0
            model.anchor = arguments?.getLong("anchor") ?: System.currentTimeMillis()
            model.taskId = arguments?.getLong("taskId")?.takeIf { it > 0L }
            model.recordId = arguments?.getString("recordId")
            // Int.MIN_VALUE means no group. The group is stored in the slot for the current
            // source, so source 0 and other sources keep separate group choices.
            arguments?.getInt("group")?.takeIf { it != Int.MIN_VALUE }
                .let { value ->
                    when (model.source) {
                        0 -> model.group = value
                        else -> model.otherSourceGroup = value
                    }
                }
            model.includeArchived = arguments?.getBoolean("includeArchived", true) ?: true
        }

        val context = inflater.context
        // Text sizes inside this screen ignore the system font scale
        val themedContext = ContextThemeWrapper(context, context.theme)
        // The override must be applied before anything reads resources from themedContext, or the
        // copied configuration would not take effect.
        val configuration = Configuration(context.resources.configuration)
        configuration.fontScale = 1.0f
        themedContext.applyOverrideConfiguration(configuration)
        val layout = LinearLayout(themedContext)
        layout.orientation = LinearLayout.VERTICAL
        rootLayout = layout
        layout.setBackgroundColor(if (TimeUi.isDark(layout.context)) -14935010 else -657929)
        val header = LinearLayout(layout.context)
        header.orientation = LinearLayout.VERTICAL
        contentLayout = header
        layout.addView(header)
        val bar = ProgressBar(layout.context)
        bar.isIndeterminate = true
        progressBar = bar
        val frame = FrameLayout(layout.context)
        val list = RecyclerView(frame.context)
        list.layoutManager = LinearLayoutManager(list.context)
        list.clipToPadding = false
        // Extra cached item views are kept only on the list-heavy screens; history and detail use
        // the default cache.
        if (screen() != "history" && screen() != "detail") list.setItemViewCacheSize(8)
        // Inside TimeAnalysisActivity the list needs only a small bottom inset; when hosted
        // elsewhere it leaves more room at the bottom.
        list.setPadding(d1_2.R(15), 0, d1_2.R(15), d1_2.R(if (activity is TimeAnalysisActivity) 24 else 110))
        list.adapter = SectionAdapter(emptyList())
        // With no item animator, the full notifyDataSetChanged in rebuildItems redraws at once
        // without animated transitions.
        list.itemAnimator = null
        list.addOnItemTouchListener(ListTouchListener(this))
        recyclerView = list
        frame.addView(list, FrameLayout.LayoutParams(-1, -1))
        frame.addView(progressBar, FrameLayout.LayoutParams(d1_2.R(32), d1_2.R(32), Gravity.CENTER))
        layout.addView(frame, LinearLayout.LayoutParams(-1, 0, 1f))
        return layout
    }

    /**
     * Dismisses any open dialog or sheet and drops every view reference, so the fragment keeps
     * nothing from a destroyed view; the `also` blocks clear the fields even when they were
     * already null.
     */
    override fun onDestroyView() {
        bottomSheet?.dismiss().also { bottomSheet = null }
        dialog?.dismiss().also { dialog = null }
        contentLayout = null
        rootLayout = null
        recyclerView = null
        progressBar = null
        super.onDestroyView()
    }

    /**
     * Each return to the screen refreshes the header and reloads the data without forcing a scroll
     * to the top.
     */
    override fun onResume() {
        super.onResume()
        rebuildHeader()
        reload(false)
    }

    /**
     * All three observers are tied to the view lifecycle, so they stop when the view is destroyed.
     * FragmentCallback dispatches each one by its numeric code.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        model.stateData.observe(viewLifecycleOwner, ObserverAdapter(11, FragmentCallback(this, 5)))

        val dao = HabitsDataBase.getInstance().timeRecordDao()
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM time_record", 0)
        val database: HabitsDataBase = dao.database
        // This LiveData runs COUNT(*) again whenever Room marks time_record as changed, so adding
        // or removing records notifies the fragment even while no load is running.
        val countData = database.invalidationTracker.createLiveData(arrayOf("time_record"), false, QueryCallable(dao, 9, query))
        countData.observe(viewLifecycleOwner, ObserverAdapter(11, FragmentCallback(this, 6)))

        AppEvents.dataChanged.observe(viewLifecycleOwner, ObserverAdapter(11, FragmentCallback(this, 10)))
    }

    /**
     * Does nothing without a header container. The title bar with a back button is built only when
     * the host is TimeAnalysisActivity. The mode row and the period navigation row are built for
     * every screen except "detail".
     */
    fun rebuildHeader() {
        val header = contentLayout ?: return
        header.removeAllViews()
        if (activity is TimeAnalysisActivity) {
            val screen = screen()
            val title = if (screen == "history") {
                getString(2132018375)
            } else if (screen == "detail") {
                getString(2132018407)
            } else {
                getString(if (hasTask()) 2132018419 else 2132018355)
            }
            val context = viewContext()
            val bar = FrameLayout(context)
            val titleView = createTextView(title, 18f, medium = true)
            titleView.gravity = Gravity.CENTER
            titleView.maxLines = 1
            titleView.ellipsize = TextUtils.TruncateAt.END
            val titleParams = FrameLayout.LayoutParams(-1, -1)
            titleParams.leftMargin = d1_2.R(58)
            titleParams.rightMargin = d1_2.R(58)
            bar.addView(titleView, titleParams)
            val back = FrameLayout(bar.context)
            back.contentDescription = getString(2132017168)
            back.isFocusable = true
            back.foreground = createRippleBackground(0, 22)
            back.setOnClickListener(FragmentClickListener(this, 0))
            val button = CircleIconButton(back.context)
            button.setIcon(2131231018)
            // The outer frame handles clicks, focus and the accessibility description, and the
            // inner button is made inert, so the back control is a single target.
            button.isClickable = false
            button.isFocusable = false
            button.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
            back.addView(button, FrameLayout.LayoutParams(d1_2.R(40), d1_2.R(40), Gravity.CENTER))
            val backParams = FrameLayout.LayoutParams(d1_2.R(44), d1_2.R(44), Gravity.START or Gravity.CENTER_VERTICAL)
            backParams.leftMargin = d1_2.R(9)
            bar.addView(back, backParams)
            header.addView(bar, LinearLayout.LayoutParams(-1, d1_2.R(60)))
        }
        if (screen() != "detail") {
            // Narrow screens, up to 360 dp wide, get 15 units of side padding instead of 18.
            val horizontalPadding = d1_2.R(if (resources.configuration.screenWidthDp <= 360) 15 else 18)
            val modeRow = createHorizontalRow()
            modeRow.setPadding(horizontalPadding, 0, horizontalPadding, d1_2.R(8))
            modeRow.addView(PeriodViews.modeSelector(modeRow.context, model.mode, LayoutCallback(this, 7, modeRow)))
            modeRow.addView(createSpacer(), LinearLayout.LayoutParams(0, 1, 1f))
            if (!hasTask()) {
                val filterContext = modeRow.context
                // The filter button is shown as active when a non-default source is selected or a
                // group is set; otherwise it is active only when archived tasks are excluded.
                val filtered = if (model.source != 1 && model.currentGroup() == null) !model.includeArchived else true
                modeRow.addView(PeriodViews.filterButton(filterContext, filtered, FragmentAction(this, 12)))
            }
            header.addView(modeRow)
            val navRow = createHorizontalRow()
            navRow.setPadding(horizontalPadding, 0, horizontalPadding, d1_2.R(8))
            navRow.addView(PeriodViews.arrowButton(viewContext(), -1, IndexedAction(this, -1, 1)))
            val mode = model.mode
            val anchor = model.anchor
            // The label is built from the period start rather than the raw anchor, so every anchor
            // inside a period shows the same text.
            val periodText = PeriodViews.periodLabel(navRow.context, mode, PeriodMath.periodStart(mode, HabitsApplication.weekStart, anchor))
            val periodContext = navRow.context
            val periodView = createTextView(
                periodText,
                13f,
                color = if ((periodContext.resources.configuration.uiMode and 0x30) == 32) -7434605 else -9408392,
            )
            periodView.gravity = Gravity.CENTER
            periodView.maxLines = 1
            navRow.addView(periodView, LinearLayout.LayoutParams(0, -2, 1f))
            navRow.addView(PeriodViews.arrowButton(viewContext(), 1, IndexedAction(this, 1, 1)))
            header.addView(navRow)
        }
    }

    /**
     * Shows a task total with its icon, record count, duration and optional share of the period
     * total. Expanded rows allow three title lines and one decimal in the percentage.
     */
    fun createTaskRow(item: TaskTotal, showProgress: Boolean = false, expanded: Boolean = false, showPercentage: Boolean = true): LinearLayout {
        val layout = createHorizontalRow()
        layout.minimumHeight = d1_2.R(76)
        layout.setPadding(0, d1_2.R(12), 0, d1_2.R(12))
        layout.isFocusable = true
        layout.setOnClickListener(RowClickListener(expanded, this, item, 0))
        layout.addView(TimeUi.taskIcon(layout.context, item.task))
        layout.addView(createSpacer(width = 11))
        val column = createVerticalLayout()
        val task = item.task
        val title = createTextView(task.name)
        title.maxLines = if (expanded) 3 else 1
        title.ellipsize = TextUtils.TruncateAt.END
        column.addView(title)
        column.addView(createSpacer(height = 4))
        val countText = getString(2132018360, item.records.size.toString())
        column.addView(createTextView(countText, 11f, color = TimeUi.secondaryTextColor(column.context)))
        // The note and the archived label are left out of rows that show a progress bar.
        if (!showProgress) {
            val note = task.note
            if (!note.isBlank()) {
                column.addView(createTextView(note, 10f, color = TimeUi.secondaryTextColor(column.context)))
            }
        }
        if (!showProgress && task.archived) {
            val archivedText = getString(2132018122)
            column.addView(createTextView(archivedText, 9f, color = TimeUi.secondaryTextColor(column.context)))
        }
        if (showProgress) {
            val track = FrameLayout(column.context)
            track.background = TimeUi.roundedBackground(TimeUi.subtleColor(track.context), 2)
            val fill = View(track.context)
            fill.setBackgroundColor(TaskColors.provider.forContext(fill.context).colorFor(task.color).value)
            // The fill starts with zero width; ProgressLayoutListener sets its width once the
            // track has been laid out and its size is known.
            track.addView(fill, FrameLayout.LayoutParams(0, -1))
            track.addOnLayoutChangeListener(ProgressLayoutListener(track, item, this))
            val params = LinearLayout.LayoutParams(-1, d1_2.R(3))
            params.topMargin = d1_2.R(8)
            column.addView(track, params)
        }
        layout.addView(column, LinearLayout.LayoutParams(0, -2, 1f))
        layout.addView(createSpacer(width = 8))
        val trailing = createVerticalLayout()
        trailing.gravity = Gravity.END
        val durationView = createTextView(TimeUi.formatDuration(trailing.context, item.duration(), false), 14f, tabular = true)
        durationView.gravity = Gravity.END
        trailing.addView(durationView)
        // The share is only shown when the period total is positive, which avoids dividing by
        // zero. For example, 1 h out of 4 h prints "25%", or "25.0%" when expanded.
        if (showPercentage && state.stats.totalDuration > 0L) {
            val percentText = String.format(
                TimeUi.locale(trailing.context),
                if (expanded) "%.1f%%" else "%.0f%%",
                item.duration().toDouble() / state.stats.totalDuration * 100,
            )
            val percentView = createTextView(percentText, 11f, tabular = true, color = TimeUi.secondaryTextColor(trailing.context))
            percentView.gravity = Gravity.END
            percentView.setPadding(0, d1_2.R(4), 0, 0)
            trailing.addView(percentView)
        }
        layout.addView(trailing)
        return layout
    }

    /**
     * Yearly mode adds one header action followed by one indexed item for each quarter, 0 to 3;
     * the other modes add a single action.
     */
    fun addModeItems(items: ArrayList<Any>) {
        if (state.mode == "Y") {
            items.add(FragmentAction(this, 15))
            for (quarter in 0 until 4) {
                items.add(IndexedAction(this, quarter, 0))
            }
            return
        }
        items.add(FragmentAction(this, 16))
    }

    /**
     * With includeContext and a selected day, only that day's records are listed, and an empty
     * result adds a placeholder and stops. Without context a heading action comes first and all
     * loaded records are listed.
     */
    fun addRecordItems(items: ArrayList<Any>, includeContext: Boolean) {
        if (!includeContext) {
            items.add(FragmentAction(this, 13))
        }
        val selectedDate = model.selectedDate
        val records: List<TimeRecordEntity> = if (includeContext && selectedDate != null) {
            state.stats.records.filter { it.dayKey == model.selectedDate }
        } else {
            state.stats.records
        }
        if (includeContext && records.isEmpty()) {
            items.add(FragmentAction(this, 14))
            return
        }
        // A day header is added whenever dayKey differs from the previous record's, so records of
        // one day must be next to each other to share a header.
        var lastDay: String? = null
        records.forEachIndexed { index, entity ->
            val day = entity.dayKey
            if (lastDay != day) {
                items.add(DayHeaderSection(1, this, entity, includeContext))
                lastDay = day
            }
            // first and last mark a record's position inside its day. For days A, A, B the rows
            // are header A, record (first), record (last), header B, and then a record that is
            // both first and last.
            val first = index == 0 || records[index - 1].dayKey != day
            val last = index == records.lastIndex || records[index + 1].dayKey != day
            items.add(HistoryRecordSection(this, includeContext, entity, first, last))
        }
    }

    /**
     * Shows the spinner only when the list is still empty, so later reloads keep the old rows
     * visible. All model fields are read here on the calling thread, and the task receives a copy
     * of them.
     */
    fun reload(scrollToTop: Boolean) {
        busy = true
        // Ored with the pending flag so an earlier request to scroll survives a reload that does
        // not ask for one.
        scrollToTopPending = scrollToTopPending || scrollToTop
        val itemCount = recyclerView?.adapter?.itemCount ?: 0
        val shouldShowLoader = itemCount == 0
        progressBar?.visibility = if (shouldShowLoader) View.VISIBLE else View.GONE
        recyclerView?.visibility = if (shouldShowLoader) View.GONE else View.VISIBLE
        val model = this.model
        // Each load gets a new, higher id from the counter, which is passed along with the
        // request.
        val requestId = model.requestCounter.incrementAndGet()
        val source = model.source
        val group = model.currentGroup()
        val includeArchived = model.includeArchived
        val taskId = model.taskId
        val recordId = model.recordId
        val mode = model.mode
        val anchor = model.anchor
        val start = PeriodMath.periodStart(mode, HabitsApplication.weekStart, anchor)
        val end = PeriodMath.periodEnd(mode, start)
        // The task receives the day before the value periodEnd returns as its end.
        end.add(Calendar.DAY_OF_MONTH, -1)
        model.executor.execute(LoadStatsTask(requestId, model, taskId, source, start, end, recordId, mode, anchor, includeArchived, group))
    }

    /**
     * Chooses the rows from the screen type and the loaded state. The order of checks is:
     * unavailable state, then detail, then history, then a selected task, then the overview. It
     * then swaps the adapter's items, clears busy and performs any pending scroll.
     */
    fun rebuildItems() {
        progressBar?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE

        val items = ArrayList<Any>()
        when {
            state.unavailable -> items.add(FragmentAction(this, 2))
            screen() == "detail" -> {
                val record = state.record
                if (record != null) {
                    val task = state.tasks.firstOrNull { it.id == record.taskId }
                    if (task == null) {
                        items.add(FragmentAction(this, 18))
                    } else {
                        items += RecordSection(this, task, record)
                        items += RecordDaySection(this, record, 0)
                        // The formatter uses the record's own offset in minutes times 60,000 ms,
                        // so an offset of 120 gives a zone of 7,200,000 ms.
                        val tz = SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = SimpleTimeZone(record.timezoneOffsetMinutes * 60_000, "session") }
                        // A second day row is added when the start time, read in the record's own
                        // offset, falls on a different date from its stored dayKey.
                        if (tz.format(record.startTime) != record.dayKey) {
                            items += RecordDaySection(this, record, 1)
                        }
                        // The segments are parsed from record.segmentsJson; a null result becomes
                        // an empty list, so the chart section always gets a list.
                        val segments: List<TimeSegment>? = A_2().build().b<List<TimeSegment>>(
                            J_2.f(TimeSegment::class.java),
                        ).fromJson(record.segmentsJson)
                        items += ChartSection(this, record, segments ?: emptyList<TimeSegment>(), 4)
                        items += RecordSection(this, record, task)
                    }
                } else {
                    items.add(FragmentAction(this, 17))
                }
            }
            screen() == "history" -> addRecordItems(items, includeContext = false)
            hasTask() -> {
                items.add(FragmentAction(this, 7))
                if (state.source == 0) items.add(FragmentAction(this, 8))
                items.add(FragmentAction(this, 9))
                // While the calendar is open the rows show the calendar actions, with the month or
                // quarter items added for non-weekly modes. Otherwise they show the chosen day and
                // the records filtered to it.
                if (model.showCalendar) {
                    items.add(FragmentAction(this, 10))
                    items.add(FragmentAction(this, 11))
                    if (state.mode != "W") {
                        addModeItems(items)
                    }
                } else {
                    model.selectedDate?.let { date -> items += DateSection(this, 8, date) }
                    addRecordItems(items, includeContext = true)
                }
            }
            else -> {
                items.add(FragmentAction(this, 3))
                if (state.stats.records.isEmpty()) items.add(FragmentAction(this, 4))
                else {
                    items.add(FragmentAction(this, 5))
                    addModeItems(items)
                    val currentState = state
                    // The pie chart and its legend are shown only when no group filter is active;
                    // the task totals below are always listed.
                    if (currentState.groupFilter == null) {
                        val stats = currentState.stats
                        val total = stats.totalDuration
                        val mainSlices: List<PieSlice> = if (total <= 0L) emptyList() else {
                            val source = stats.taskTotals
                            // Up to seven tasks with at least 3% get their own slice, the rest is grouped as "other"
                            val majorChunks = source.take(7).filter { it.duration().toDouble() / total >= 0.03 }.ifEmpty { source.take(7) }
                            // Example with five tasks at 60%, 30%, 5%, 3% and 2%: the major chunks
                            // are the first four, and the only other chunk (2%) gets its own slice
                            // because there are fewer than seven, so no "other" slice is made.
                            val otherChunks = source.filterNot { item -> item in majorChunks }
                            val singleOtherChunk = otherChunks.singleOrNull()
                            // A lone leftover task is shown as itself, not as a one-task "other"
                            // slice; two or more leftovers are merged into "other".
                            val (chunks, remaining) = if (singleOtherChunk != null && majorChunks.size < 7) {
                                (majorChunks + singleOtherChunk) to emptyList()
                            } else {
                                majorChunks to otherChunks
                            }
                            val values = chunks.map { item ->
                                PieSlice(item.task.id.toString(), listOf(item), item.duration(), item.duration().toDouble() / total)
                            }.toMutableList()
                            if (remaining.isNotEmpty()) {
                                val remainder = remaining.sumOf { it.duration() }
                                values += PieSlice("other", remaining, remainder, remainder.toDouble() / total)
                            }
                            // Hands out the missing percentage points so the slices add up to 100
                            val percentSum = values.sumOf { it.percent }
                            // If the percents sum to 97, the first three slices in comparator
                            // order each gain one point; take() skips this when the sum already
                            // reaches 100.
                            values.sortedWith(TieBreakComparator(SliceComparator(2), 3, values)).take(100 - percentSum).forEach { slice ->
                                slice.percent++
                            }
                            values
                        }
                        // The "other" slice uses a fixed colour chosen by night mode; every other
                        // slice uses the colour of its single task.
                        val colors = mainSlices.map {
                            if (it.key == "other") {
                                if ((viewContext().resources.configuration.uiMode and 0x30) == 32) -9143934 else -3617325
                            } else {
                                TaskColors.provider.forContext(viewContext()).colorFor(it.chunks.first().task.color).value
                            }
                        }
                        items.add(ChartSection(this, mainSlices, colors, 3))
                        // The legend shows two slices per row, so five slices give three rows and
                        // the last row holds one.
                        val legendRows = mainSlices.chunked(2)
                        legendRows.forEachIndexed { index, row ->
                            items.add(LegendRowSection(this, index, legendRows, row, colors))
                        }
                    }
                    items.add(FragmentAction(this, 6))
                    state.stats.taskTotals.forEachIndexed { index, item ->
                        items.add(TaskTotalSection(index, 0, this, item))
                    }
                }
            }
        }

        (recyclerView?.adapter as? SectionAdapter)?.let { adapter ->
            adapter.items = items
            // The whole list is replaced in one step.
            adapter.notifyDataSetChanged()
        }
        // busy is cleared only after the new rows are in place, so dialogs and navigation work on
        // rows that match the state.
        busy = false
        // The scroll is done after the adapter update, so position 0 refers to the new first row.
        if (scrollToTopPending) {
            recyclerView?.scrollToPosition(0)
            scrollToTopPending = false
        }
    }
}
