/*
 * Shows one habit's history as a bar chart over a week, month or year, plus a heatmap, for the id
 * passed as the "habit_id" intent extra. onCreate finishes at once when that extra is missing;
 * otherwise it labels the heatmap rows, styles the chart, wires numbered click listeners and
 * dispatches a HabitDataLoadTask through loadData. refreshChart rebuilds the bars from the shared
 * fields records, dataPoints, mode, defaultCoins, periodType and periodOffset. switchPeriod resets
 * the offset, restyles the tabs and redraws, and updatePeriodLabel and updateModeLabel turn the
 * same state into header text.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import A6.WeekUtils
import B8.A_2
import E6.h_2
import H4.HeatmapScrollTask
import I2.ChartUtils
import app.dialog.habit.HabitDataClickListener
import V5.HabitDataLoadTask
import V5.MonthDayAxisFormatter
import V5.YearStepClickListener
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.chart.DrateVikViewModel
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.chart.ActivityRingHeatmapView
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity
import j5.ChartMarkerView
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import app.habits.dao.ChartValueSelectedListener
import app.base2.BaseActivity

class ModularHabitDataActivity : BaseActivity() {

    /**
     * Returns the same root view that onCreate hands to the status-bar setup call.
     */
    override fun getView(): View? = findViewById(R.id.natify_root_view)

    var habit: HabitsEntity? = null
    var loading = false
    /**
     * Set first in onCreate; each HabitDataPerf log line reports milliseconds elapsed since this
     * mark.
     */
    var startTime = 0L
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * The one instance that resetRunnable returns on every read.
     */
    val scrollTask = h_2(10, this)

    companion object {
        const val DEFAULT_OFFSET = 0
    }

    /**
     * Holds -1 when the intent carries no "habit_id", which makes onCreate finish before any view
     * setup.
     */
    var habitId: Long = 0
    var heatmapView: ActivityRingHeatmapView? = null

    var chart: BarChart? = null
    var weekTab: TextView? = null
    var monthTab: TextView? = null
    var yearTab: TextView? = null

    /**
     * "W", "M" or "Y"; refreshChart and updatePeriodLabel both branch on it.
     */
    var periodType = "W"
    /**
     * "records" adds 1 per record to its bar; "coins" adds the record's coin value instead.
     */
    var mode = "records"
    /**
     * Number of periods away from the current one, applied with Calendar.add to weeks, months or
     * years; negative values go back in time.
     */
    var periodOffset = 0
    var periodLabel: TextView? = null

    var barColor  = Color.parseColor("#4CAF50")
    var emptyBarColor  = Color.parseColor("#C8E6C9")

    /**
     * Read together with dataPoints by index; refreshChart draws only empty bars unless both lists
     * have the same size.
     */
    var records: List<HabitsRecordEntity>? = null
    /**
     * Used in coins mode in place of a record whose real_coin is missing, not numeric, or zero.
     */
    var defaultCoins: Long = 0
    /**
     * Epoch milliseconds per record, where dataPoints[i] dates records[i].
     */
    var dataPoints: List<Number> = emptyList()

    /**
     * Truncates toward zero, so 3 dp at density 2.625 gives 7.875, stored as 7 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    fun loadData(withStats: Boolean, withCoinData: Boolean) {
        // HabitDataLoadTask receives withCoinData before withStats, the reverse of this method's
        // parameter order.
        A_2.m(A_2.c(), null, null, HabitDataLoadTask(this, withCoinData, withStats, null), 3)
    }

    fun refreshChart(type: String) {
        val chart = this.chart

        chart?.j()

        chart?.xAxis?.let { xAxis ->
            when (type) {
                "W" -> {
                    val first = WeekUtils.getFirstDayOfWeek(this)
                    // Builds day names starting at the user's first weekday: with first = 2
                    // (Monday), i = 0 gives 2, i = 5 gives 7 (Saturday) and i = 6 wraps to (6 + 1)
                    // % 7 + 1 = 1 (Sunday).
                    val daysOfWeek = (0 until 7).map { i ->
                        val day = (i + first - 1) % 7 + 1
                        WeekUtils.getDayOfWeekName(day, Locale.getDefault())
                    }.toTypedArray()
                    xAxis.f = V1.b_2(daysOfWeek)
                    // Label count matches the 7 bars built below; "M" has no branch here because
                    // its axis is set after barCount is known.
                    xAxis.g(7)
                    xAxis.f()
                }
                "Y" -> {
                    val months = (1..12).map { it.toString() }.toTypedArray()
                    xAxis.f = V1.b_2(months)
                    xAxis.g(12)
                    xAxis.f()
                }
            }
        }

        val values = mutableListOf<com.github.mikephil.charting.data.BarEntry>()
        // Moves "now" by periodOffset; year and month then pick the period that the month and year
        // cases match against.
        val cal = Calendar.getInstance()
        when (type) {
            "W" -> cal.add(Calendar.WEEK_OF_YEAR, periodOffset)
            "M" -> cal.add(Calendar.MONTH, periodOffset)
            "Y" -> cal.add(Calendar.YEAR, periodOffset)
        }
        val year = cal.get(Calendar.YEAR)
        val month = cal.get(Calendar.MONTH)

        val first = WeekUtils.getFirstDayOfWeek(this)
        val weekStart = Calendar.getInstance().apply {
            // Set before DAY_OF_WEEK so the snap below lands inside the week that starts on the
            // user's first day, matching the week labels.
            firstDayOfWeek = first
            timeInMillis = cal.timeInMillis
            set(Calendar.DAY_OF_WEEK, first)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val weekEnd = weekStart.clone() as Calendar
        // Exclusive end, exactly 7 days after weekStart, so a record at the next week's midnight
        // is not counted.
        weekEnd.add(Calendar.DAY_OF_WEEK, 7)

        // For example, 28 bars for February in a non-leap year; any unknown type falls to 7 bars
        // with every record skipped.
        val barCount = when (type) {
            "M" -> cal.getActualMaximum(Calendar.DAY_OF_MONTH)
            "Y" -> 12
            else -> 7
        }

        if (type == "M") {
            chart?.xAxis?.let { axis ->
                axis.f = MonthDayAxisFormatter(barCount, 0)
                axis.g(barCount)
                axis.f()
                axis.p = true
            }
        }

        val sums = DoubleArray(barCount)
        val recordCal = Calendar.getInstance()
        val recs = records
        val rep = dataPoints
        // Without lists of equal length the loop is skipped and all bars stay 0.
        if (recs != null && rep.size == recs.size) {
            for (i in rep.indices) {
                recordCal.timeInMillis = rep[i].toLong()
                val ry = recordCal.get(Calendar.YEAR)
                val rm = recordCal.get(Calendar.MONTH)
                // Bar index of this record within the shown period, -1 when outside it
                val idx = when (type) {
                    "M" -> if (ry == year && rm == month) recordCal.get(Calendar.DAY_OF_MONTH) - 1 else -1
                    "Y" -> if (ry == year) rm else -1
                    "W" -> if (recordCal.timeInMillis >= weekStart.timeInMillis && recordCal.timeInMillis < weekEnd.timeInMillis)
                        (recordCal.get(Calendar.DAY_OF_WEEK) - first + 7) % 7 else -1
                    else -> -1
                }
                // Skips records outside the period; for a week with first = 2, a Sunday record
                // (DAY_OF_WEEK 1) lands at (1 - 2 + 7) % 7 = 6, the last bar.
                if (idx < 0 || idx >= barCount) continue
                val value = if (mode == "coins") {
                    // A null or non-numeric real_coin becomes 0.0, which the next line swaps for
                    // defaultCoins.
                    val coins = recs[i].real_coin?.toDoubleOrNull() ?: 0.0
                    if (coins == 0.0) defaultCoins.toDouble() else coins
                } else 1.0
                sums[idx] += value
            }
        }
        for (i in 0 until barCount) {
            val v = sums[i]
            if (mode == "coins") {
                // Bar height is the absolute sum, so a negative total still draws upward above the
                // left axis minimum of 0.
                val entry = com.github.mikephil.charting.data.BarEntry(i.toFloat(), abs(v).toFloat())

                // The signed sum rides along in entry.data only for bars that are not zero.
                if (v != 0.0) entry.data = v
                values.add(entry)
            } else {
                // In records mode each bar height is the number of records that fell on it.
                values.add(com.github.mikephil.charting.data.BarEntry(i.toFloat(), v.toFloat()))
            }
        }

        val set = com.github.mikephil.charting.data.BarDataSet("TrendData", values)
        set.g(barColor)
        set.setDrawValues(false)
        set.isHighlightEnabled = true
        set.highLightColor = emptyBarColor
        // Month bars use a narrower ratio because up to 31 of them share the width.
        val barWidthRatio = if (type == "M") 0.4f else 0.5f

        val data = com.github.mikephil.charting.data.BarData(set)
        // Width comes from ChartUtils from the chart, bar count and ratio, so it follows the bar
        // count of the chosen period.
        data.j = ChartUtils.calculateBarWidth(this, chart, barCount, barWidthRatio)
        chart?.setData(data)

        chart?.l()
        chart?.invalidate()
        chart?.calculateOffsets()
    }

    fun scrollToCurrent() {
        val scrollView = findViewById<HorizontalScrollView>(R.id.heatmapScrollView)
        // Posting on heatmapView defers the task until the view's queued work has run; nothing is
        // posted when heatmapView is null.
        heatmapView?.post(HeatmapScrollTask(this, 5, scrollView))
    }

    fun switchPeriod(type: String) {
        periodType = type
        // Every tab switch returns to the current period.
        periodOffset = 0

        val tabs = arrayOf(weekTab, monthTab, yearTab)
        tabs.forEach { tab ->
            tab?.background = null
            tab?.setTextColor(H.i_2.c(this, R.color.black40))
        }

        // An unknown type highlights the week tab while periodType keeps the unknown value, so the
        // label turns empty and the chart shows 7 empty bars.
        val selectedTab = when (type) {
            "W" -> weekTab
            "M" -> monthTab
            "Y" -> yearTab
            else -> weekTab
        }

        selectedTab?.setBackgroundResource(R.drawable.card_color_subtle_background)
        selectedTab?.setTextColor(H.i_2.c(this, R.color.det_header_card_title))
        // The label is refreshed before the chart, from the periodType and periodOffset just set.
        updatePeriodLabel()

        refreshChart(type)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        startTime = SystemClock.elapsedRealtime()
        Log.d("HabitDataPerf", "══════ onCreate START ══════")

        super.onCreate(savedInstanceState)

        setContentView(R.layout.natify_activity_habit_data)
        Log.d("HabitDataPerf", "setContentView done: +${SystemClock.elapsedRealtime() - startTime}ms")

        val rootViewForStatusBar = findViewById<View>(R.id.natify_root_view)
        com.bumptech.glide.c_2.F(this, rootViewForStatusBar, this, true)

        M_2(this).r(DrateVikViewModel::class.java)

        habitId = intent.getLongExtra("habit_id", -1L)
        if (habitId == -1L) {
            finish()
            return
        }
        // The id is written to DrateVikViewModel.unset only after it has passed the -1 check.
        DrateVikViewModel.unset = habitId

        val tInit = SystemClock.elapsedRealtime()

        heatmapView = findViewById(R.id.trendHeatmap)
        val weekdayIds = intArrayOf(
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY
        )

        // Position of the first weekday in the Monday-first array, 0 when not found; with Sunday
        // first it is 6, so label row 0 reads Sunday and row 2 reads weekdayIds[(2 + 6) % 7],
        // Tuesday.
        val startIdx = weekdayIds.indexOf(WeekUtils.getFirstDayOfWeek(this)).let { if (it < 0) 0 else it }

        // Heatmap rows 0, 2, 4 and 6 get a weekday label, shifted by the first day of the week
        mapOf(
            0 to findViewById<TextView>(R.id.weekdayLabel0),
            2 to findViewById<TextView>(R.id.weekdayLabel2),
            4 to findViewById<TextView>(R.id.weekdayLabel4),
            6 to findViewById<TextView>(R.id.weekdayLabel6)
        ).forEach { (indexInHeatmap, labelView) ->
            val calendarDay = weekdayIds[(indexInHeatmap + startIdx) % 7]
            // The else branch is not reached, since calendarDay always comes from weekdayIds.
            labelView?.text = when (calendarDay) {
                Calendar.MONDAY    -> getString(R.string.data_heads6)
                Calendar.TUESDAY   -> getString(R.string.data_heads5)
                Calendar.WEDNESDAY -> getString(R.string.data_heads4)
                Calendar.THURSDAY  -> getString(R.string.data_heads3)
                Calendar.FRIDAY    -> getString(R.string.data_heads2)
                Calendar.SATURDAY  -> getString(R.string.data_heads1)
                Calendar.SUNDAY    -> getString(R.string.data_heads0)
                else               -> getString(R.string.data_heads6)
            }
        }

        // Each HabitDataClickListener is told apart only by its integer, 0 to 7 across this
        // method.
        findViewById<View>(R.id.metricsButton).setOnClickListener(HabitDataClickListener(this, 1))

        weekTab = findViewById(R.id.weekTab)
        monthTab = findViewById(R.id.monthTab)
        yearTab = findViewById(R.id.yearTab)

        weekTab?.setOnClickListener(HabitDataClickListener(this, 2))
        monthTab?.setOnClickListener(HabitDataClickListener(this, 3))
        yearTab?.setOnClickListener(HabitDataClickListener(this, 4))

        chart = findViewById(R.id.chart)
        chart?.apply {
            setNoDataText("")

            description.a = false
            setDrawGridBackground(false)
            setDrawBarShadow(false)
            setDrawBorders(false)
            setDoubleTapToZoomEnabled(false)
            setPinchZoom(false)
            // Zoom and scaling are off while touch stays on, so a tap only highlights a bar and
            // shows the marker.
            setScaleEnabled(false)
            setTouchEnabled(true)
            setHighlightPerTapEnabled(true)
            setDrawMarkers(true)

            setExtraTopOffset(30f)
            setExtraBottomOffset(10f)

            xAxis.apply {
                position = XAxisPosition.BOTTOM
                q = false
                setDrawAxisLine(false)
                e = H.i_2.c(this@ModularHabitDataActivity, R.color.black40)
                a()
            }

            axisLeft.apply {
                q = false
                setDrawAxisLine(false)
                setDrawLabels(false)
                axisMinimum = 0f
            }

            axisRight.a = false
            legend.a = false

            // Replaces the chart's default renderer, built from the chart's own animator and
            // viewport handler.
            val custom = a2.i_2(this, animator, viewPortHandler)
            renderer = custom

            val customMarker = ChartMarkerView(this@ModularHabitDataActivity)
            // The marker is bound to this chart before setMarker installs it.
            customMarker.setChartView(this)

            setMarker(customMarker)

            setOnChartValueSelectedListener(
                ChartValueSelectedListener(
                    14,
                    this@ModularHabitDataActivity
                )
            )
        }

        findViewById<View>(R.id.natify_info_title_edit_view)?.setOnClickListener(HabitDataClickListener(this, 5))

        updateModeLabel()

        periodLabel = findViewById(R.id.periodLabel)
        findViewById<View>(R.id.leftArrow)?.setOnClickListener(HabitDataClickListener(this, 6))
        findViewById<View>(R.id.rightArrow)?.setOnClickListener(HabitDataClickListener(this, 7))

        val yearText = findViewById<TextView>(R.id.yearText)
        // One IntRef shared by both year arrows, so each step moves the same counter, which starts
        // at the current year.
        val selectedYear = Ref.IntRef().apply { element = Calendar.getInstance().get(Calendar.YEAR) }
        yearText?.text = selectedYear.element.toString()
        findViewById<View>(R.id.rightArrowYear)?.setOnClickListener(YearStepClickListener(selectedYear, yearText, this, 0))
        findViewById<View>(R.id.leftArrowYear)?.setOnClickListener(YearStepClickListener(selectedYear, yearText, this, 1))

        findViewById<View>(R.id.switchLeft)?.setOnClickListener(HabitDataClickListener(this, 0))

        Log.d("HabitDataPerf", "initViews done: ${SystemClock.elapsedRealtime() - tInit}ms (total: +${SystemClock.elapsedRealtime() - startTime}ms)")

        // Only dispatches the load; the END log below measures dispatch time, not the time until
        // data arrives.
        loadData(false, true)

        Log.d("HabitDataPerf", "onCreate END (loadData dispatched): +${SystemClock.elapsedRealtime() - startTime}ms")
    }

    fun updatePeriodLabel() {
        // firstDayOfWeek is set first so the DAY_OF_WEEK snap below matches the weekStart used by
        // refreshChart.
        val cal = Calendar.getInstance().apply { firstDayOfWeek = WeekUtils.getFirstDayOfWeek(this@ModularHabitDataActivity) }
        val text = when(periodType) {
            "W" -> {
                cal.add(Calendar.WEEK_OF_YEAR, periodOffset)
                cal.set(Calendar.DAY_OF_WEEK, cal.firstDayOfWeek)
                val start = cal.time
                // Adds 6 to show the last day inclusively, whereas refreshChart counts up to an
                // exclusive end 7 days on.
                cal.add(Calendar.DAY_OF_WEEK, 6)
                val end = cal.time
                val fmt = java.text.SimpleDateFormat("MMM d", java.util.Locale.getDefault())
                "${fmt.format(start)} – ${fmt.format(end)}"
            }
            "M" -> { cal.add(Calendar.MONTH, periodOffset); java.text.SimpleDateFormat("MMM yyyy", java.util.Locale.getDefault()).format(cal.time) }
            "Y" -> { cal.add(Calendar.YEAR, periodOffset); java.text.SimpleDateFormat("yyyy", java.util.Locale.getDefault()).format(cal.time) }
            else -> ""
        }
        periodLabel?.text = text
    }

    fun updateModeLabel() {
        // Only "records" gets data_mode1; "coins" and any other value share data_mode0.
        val text = if (mode=="records") getString(R.string.data_mode1) else getString(R.string.data_mode0)
        findViewById<TextView>(R.id.modeLabel)?.text = text
    }

    /** Runs the chart's delayed reset: [resetRunnable] clears the picked bar 3 s after a pick. */
    val handler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * A getter that returns scrollTask, so every read yields that same instance for posting on or
     * removing from a handler.
     */
    val resetRunnable: Runnable get() = scrollTask
}
