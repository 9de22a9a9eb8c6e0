/*
 * Shows one wish's record history as a heatmap and a bar chart that totals records, or coins, per
 * weekday of a week, per day of a month or per month of a year. onCreate reads the wish id from
 * the intent and finishes without one. It labels the heatmap's weekday axis from the first day of
 * the week and wires tabs and navigation buttons to listeners that each carry a numeric action
 * code, then configures the chart and starts loadRecords. refreshChart and updatePeriodLabel both
 * read the shared fields mode, periodOffset, dataType, records and recordValues, and setMode
 * resets periodOffset to 0 before it redraws.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.base2.BaseActivity
import app.chart.format.ArrayAxisFormatter
import app.dialog.habit.ModularWishClickListener
import app.dialog.habit.MultiModeAxisFormatter
import app.dialog.habit.WishDataLoader2
import app.dialog.habit.WishYearClickListener
import app.handler.DispatchHandler
import app.habits2.HabitsWidgetCache
import app.task.TaskRunnable
import app.util.AppUtils
import helpers.ChartUtils
import coroutine.CoroutineLauncher
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.chart.ActivityRingHeatmapView
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlin.math.abs
import marker.ChartMarkerView
import androidx.core.content.ContextCompat as ContextColors
import app.lifecycle.DispatchTask
import app.lifecycle.SharedUtils

/**
 * Screen for a single wish, keyed by the "wish_id" intent extra.
 */
class ModularWishDataActivity : BaseActivity() {

    override fun getView(): View = findViewById<View>(R.id.main_layout)

    /**
     * -1 is the "no wish" sentinel, and onCreate closes the screen when the extra is missing.
     */
    var wishId = -1L
    var wish: WishEntity? = null

    /**
     * records and recordValues are parallel lists: recordValues[i] is the millisecond time binned
     * for records[i]. refreshChart skips all binning unless both lists have the same size.
     */
    var records: List<WishRecordEntity>? = null
    var recordValues: List<Long> = listOf()

    var heatmapView: ActivityRingHeatmapView? = null
    var chart: BarChart? = null

    var weekTab: TextView? = null
    var monthTab: TextView? = null
    var yearTab: TextView? = null

    /**
     * The setter is renamed on the JVM because the property's default setter, setMode(String),
     * would clash with the setMode(String) function below.
     */
    @set:JvmName("assignMode")
    var mode = "W"
    /**
     * Counts whole weeks, months or years from the current one, depending on mode, and is passed
     * to Calendar.add, so -1 means the previous period.
     */
    var periodOffset = 0
    var periodLabel: TextView? = null

    /**
     * Only "coins" changes how refreshChart accumulates; any other value counts 1 per record.
     */
    var dataType = "records"
    /**
     * Stands in for a record's coin value when its real_coin parses to 0 or fails to parse.
     */
    var coinFallback = 0L

    var pending = false
    val handler = Handler(Looper.getMainLooper())
    val updateRunnable = DispatchTask(11, this)

    var barColor: Int = Color.parseColor("#4CAF50")
    var barEmptyColor: Int = Color.parseColor("#C8E6C9")

    /**
     * The result is truncated, e.g. 8 dp at density 2.75 gives 22 px.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()

    /**
     * Runs a WishDataLoader2 for this activity in a coroutine and forwards the scrollToTime flag
     * to it.
     */
    fun loadRecords(scrollToTime: Boolean) {
        val scope = CoroutineLauncher.scope()
        CoroutineLauncher.launch(scope, null, null,
            { WishDataLoader2(
                this@ModularWishDataActivity,
                scrollToTime
            ).load() }, 3)
    }

    /**
     * repeat_unit 4 is never limited. Other units compare the records counted in the current unit
     * up to todayEnd against record_maxcount_in_unit_time, which must be non-null because of the
     * !!.
     */
    fun isLimitReached(w: WishEntity, todayEnd: Long): Boolean {
        if (w.repeat_unit == 4) return false
        val inUnit = HabitsWidgetCache.countWishRecordsInUnit(records, w, todayEnd)
        return inUnit >= w.record_maxcount_in_unit_time!!
    }

    /**
     * Rebuilds the bar chart for the given mode from scratch. It sets the x-axis labels, shifts
     * "now" by periodOffset, bins each record time into a bar index, sums counts or coins per bar,
     * and hands the data set to the chart.
     */
    fun refreshChart(mode: String) {
        chart?.clear()

        // X轴标签
        chart?.xAxis?.let { xAxis ->
            when (mode) {
                "W" -> {
                    // 动态周首日
                    val weekFirst = AppUtils.getFirstDayOfWeek(this)
                    // Maps position i to a Calendar weekday constant (Sunday = 1). With weekFirst
                    // = 2 (Monday), i = 0 gives (2+0-1)%7+1 = 2 and i = 6 gives (2+6-1)%7+1 = 1,
                    // so Sunday ends the row.
                    val dayNames =
                        (0 until 7).map { i -> AppUtils.getShortWeekdayName((weekFirst + i - 1) % 7 + 1, Locale.getDefault()) }
                    xAxis.valueFormatter = ArrayAxisFormatter(dayNames.toTypedArray())
                    xAxis.setLabelCount(7)
                    xAxis.f()
                }

                "Y" -> {
                    // Year mode labels its twelve bars "1" to "12".
                    val monthLabels: List<String> = (1..12).map { it.toString() }
                    xAxis.valueFormatter = ArrayAxisFormatter(monthLabels.toTypedArray())
                    xAxis.setLabelCount(12)
                    xAxis.f()

                }
            }
        }

        val entries = ArrayList<BarEntry>()
        val todayCal = Calendar.getInstance()

        when (mode) {
            "W" -> todayCal.add(Calendar.WEEK_OF_YEAR, periodOffset)
            "M" -> todayCal.add(Calendar.MONTH, periodOffset)
            "Y" -> todayCal.add(Calendar.YEAR, periodOffset)
        }
        // The year and month of the shifted date are what month and year modes filter records
        // against.
        val todayYear = todayCal.get(Calendar.YEAR)
        val todayMonth = todayCal.get(Calendar.MONTH)

        // 本周起始日
        val weekFirstDay = AppUtils.getFirstDayOfWeek(this)
        // firstDayOfWeek is set before the time and DAY_OF_WEEK, so the start resolves inside the
        // configured week. The start is then truncated to midnight.
        val weekStartCal = Calendar.getInstance().apply {
            firstDayOfWeek = weekFirstDay
            timeInMillis = todayCal.timeInMillis
            set(Calendar.DAY_OF_WEEK, weekFirstDay)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val weekEndCal = weekStartCal.clone() as Calendar
        // The week end is exclusive, exactly seven days after the start.
        weekEndCal.add(Calendar.DAY_OF_WEEK, 7)

        // In month mode the bar count follows the shifted month, e.g. 29 for a leap-year February.
        val chartDays = when (mode) {
            "M" -> todayCal.getActualMaximum(Calendar.DAY_OF_MONTH)
            "Y" -> 12
            else -> 7
        }

        // 月模式：动态X轴格式化器
        if (mode == "M") {
            // The label block above has no "M" branch, so month mode gets its formatter here, once
            // the day count is known.
            chart?.xAxis?.let { xAxis ->
                xAxis.valueFormatter = MultiModeAxisFormatter(chartDays, 1)
                xAxis.setLabelCount(chartDays)
                xAxis.f()
                xAxis.isGranularityEnabled = true
            }
        }

        // One accumulator slot per bar, all starting at 0.
        val valueArr = DoubleArray(chartDays)

        val calendar = Calendar.getInstance()
        // Local copies give one consistent snapshot of both lists for the size check and the loop.
        val records = this.records
        val recordValues = this.recordValues
        if (records != null && recordValues.size == records.size) {
            for (i in recordValues.indices) {
                val recTimeVal = recordValues[i]
                calendar.timeInMillis = recTimeVal
                val year = calendar.get(Calendar.YEAR)
                val month = calendar.get(Calendar.MONTH)
                // Bar index per mode: W counts days from the week start, M uses day of month minus
                // one (the 15th goes to 14), and Y uses the zero-based month. Records outside the
                // shown period, or an unknown mode, give -1.
                val index = when (mode) {
                    "W" -> {
                        if (calendar.timeInMillis >= weekStartCal.timeInMillis && calendar.timeInMillis < weekEndCal.timeInMillis) {
                            // The +7 keeps the value non-negative. With weekFirstDay = 2, a Sunday
                            // (1) gives (1-2+7)%7 = 6, the last bar.
                            val daysFromWeekFirst =
                                (calendar.get(Calendar.DAY_OF_WEEK) - weekFirstDay + 7) % 7
                            daysFromWeekFirst
                        } else -1
                    }

                    "M" -> if (year == todayYear && month == todayMonth) calendar.get(
                        Calendar.DAY_OF_MONTH
                    ) - 1 else -1

                    "Y" -> if (year == todayYear) month else -1
                    else -> -1
                }
                // Drops the -1 results and any index past the last bar.
                if (index in 0..<chartDays) {
                    // 按 dataType 累加 coin 或 1
                    val record = records[i]
                    // A real_coin of "-5" subtracts 5 from that bar. A null parse or 0.0 falls
                    // back to coinFallback instead.
                    val delta = if (dataType == "coins") {
                        val realCoin = SharedUtils.parseDoubleLoose(record.real_coin) ?: 0.0
                        if (realCoin == 0.0) coinFallback.toDouble() else realCoin
                    } else 1.0
                    valueArr[index] += delta
                }
            }
        }

        // Every bar from 0 to chartDays-1 gets an entry, so empty days still occupy a slot with
        // height 0.
        for (i in 0..<chartDays) {
            val sum = valueArr[i]
            if (dataType == "coins") {
                // 金币模式
                val display = abs(sum).toFloat()
                val entry = BarEntry(i.toFloat(), display)
                if (sum != 0.0) entry.data = sum
                entries.add(entry)
            } else {
                // 记录模式
                entries.add(BarEntry(i.toFloat(), sum.toFloat()))
            }
        }

        // 设置数据集
        val dataSet = BarDataSet(entries, "TrendData").apply {
            color = barColor
            setDrawValues(false)
            isHighlightEnabled = true
            // A highlighted bar is drawn in barEmptyColor.
            highLightColor = barEmptyColor
        }

        val barData = BarData(dataSet).apply {
            // Month mode packs up to 31 bars, so it uses a narrower width factor than week or year
            // mode.
            val barWidthFactor = if (mode == "M") 0.4f else 0.5f
            barWidth = ChartUtils.calculateBarWidth(this@ModularWishDataActivity, chart, chartDays, barWidthFactor)
        }

        // The chart is told the data changed and is redrawn, then its offsets are recomputed for
        // the new bars.
        chart?.data = barData
        chart?.notifyDataSetChanged()
        chart?.invalidate()
        chart?.calculateOffsets()
    }

    /**
     * Posting to the heatmap's queue makes the scroll task run after work already queued on that
     * view.
     */
    fun scrollToToday() {
        val scrollView = findViewById<HorizontalScrollView>(R.id.hsv_heatmap)
        heatmapView?.post(TaskRunnable(this, 6, scrollView))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_wish_heatmap)
        com.bumptech.glide.c_2.F(this, findViewById(R.id.main_layout), this, true)

        // A missing extra yields -1, and the screen closes before any view is wired.
        wishId = intent.getLongExtra("wish_id", -1L)
        if (wishId == -1L) {
            finish()
            return
        }

        heatmapView = findViewById(R.id.activity_heatmap)

        // 热力图顶轴：按周首日排列星期标签
        val weekDayNames = intArrayOf(
            Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY
        )
        val startDayOfWeek = AppUtils.getFirstDayOfWeek(this)
        // The array is Monday-first. An unmatched first day gives -1, which falls back to 0
        // (Monday), and a Sunday start gives 6.
        val startIndex = weekDayNames.indexOfFirst { day -> day == startDayOfWeek }.takeIf { it >= 0 } ?: 0
        // Only every second weekday gets a label. With a Sunday start, offsets 0, 2, 4 and 6 map
        // to indices 6, 1, 3 and 5: Sunday, Tuesday, Thursday and Saturday.
        val weekResIds = mapOf(
            0 to R.id.tv_axis_day_1,
            2 to R.id.tv_axis_day_2,
            4 to R.id.tv_axis_day_3,
            6 to R.id.tv_axis_day_4,
        )
        for ((offset, tvId) in weekResIds) {
            val dayIdx = (startIndex + offset) % 7
            val dayConst = weekDayNames[dayIdx]
            val label = getString(
                when (dayConst) {
                    Calendar.MONDAY -> R.string.date_short_monday
                    Calendar.TUESDAY -> R.string.date_short_tuesday
                    Calendar.WEDNESDAY -> R.string.date_short_wednesday
                    Calendar.THURSDAY -> R.string.date_short_thursday
                    Calendar.FRIDAY -> R.string.date_short_friday
                    Calendar.SATURDAY -> R.string.date_short_saturday
                    Calendar.SUNDAY -> R.string.date_short_sunday
                    else -> R.string.date_short_monday
                }
            )
            // A label view missing from the layout is skipped through the nullable lookup.
            findViewById<TextView?>(tvId)?.text = label
        }

        // 关闭按钮
        findViewById<View>(R.id.btn_close).setOnClickListener(
            ModularWishClickListener(
                this,
                0
            )
        )

        // 模式切换
        weekTab = findViewById(R.id.tab_week)
        monthTab = findViewById(R.id.tab_month)
        yearTab = findViewById(R.id.tab_year)
        // Each control shares one listener class, told apart only by the code it is built with: 1
        // to 3 for the mode tabs here.
        weekTab?.setOnClickListener(
            ModularWishClickListener(
                this,
                1
            )
        )
        monthTab?.setOnClickListener(
            ModularWishClickListener(
                this,
                2
            )
        )
        yearTab?.setOnClickListener(
            ModularWishClickListener(
                this,
                3
            )
        )

        // 柱状图
        chart = findViewById(R.id.bar_chart)
        // Taps can pick a bar, while zoom, pinch and scale are all switched off.
        chart?.apply {
            setNoDataText("")
            description.isEnabled = false
            setDrawGridBackground(false)
            setDrawBarShadow(false)
            setDrawBorders(false)

            setDoubleTapToZoomEnabled(false)
            setPinchZoom(false)
            setScaleEnabled(false)
            setTouchEnabled(true)
            isHighlightPerTapEnabled = true
            setDrawMarkers(true)
            extraTopOffset = 30f
            extraBottomOffset = 10f

            xAxis.apply {
                position = XAxis.XAxisPosition.BOTTOM
                setDrawGridLines(false)
                setDrawAxisLine(false)
                textColor = ContextColors.getColor(this@ModularWishDataActivity, R.color.text_primary)
                a()
            }
            axisLeft.apply {
                setDrawGridLines(false)
                setDrawAxisLine(false)
                setDrawLabels(false)
                // Bars are never negative, since coin mode plots absolute totals and record mode
                // plots counts, so the left axis starts at 0 and hides its labels.
                axisMinimum = 0f
            }
            axisRight.isEnabled = false
            legend.isEnabled = false

            val customRenderer = a2.i_2(this, this.animator, this.viewPortHandler)
            this.renderer = customRenderer

            // The marker needs the chart reference set before it is attached.
            val mv: MarkerView = ChartMarkerView(this@ModularWishDataActivity)
            mv.chartView = this
            this.marker = mv

            setOnChartValueSelectedListener(DispatchHandler(
                14,
                this@ModularWishDataActivity
            ))

        }

        // 记录/金币切换
        findViewById<View?>(R.id.tab_type)?.setOnClickListener(
            ModularWishClickListener(
                this,
                4
            )
        )
        // Shows the initial "records" label before any toggle happens.
        updateDataTypeLabel()

        // 时间导航
        periodLabel = findViewById(R.id.period_label)
        findViewById<View?>(R.id.btn_prev)?.setOnClickListener(
            ModularWishClickListener(
                this,
                5
            )
        )
        findViewById<View?>(R.id.btn_next)?.setOnClickListener(
            ModularWishClickListener(
                this,
                6
            )
        )

        // 年份导航：两个按钮共用同一个年份引用
        val yearLabel = findViewById<TextView?>(R.id.year_label)
        // The year starts at the current calendar year, and the label is filled once here; both
        // year listeners then share and update this single counter.
        val currentYear = Ref.IntRef()
        currentYear.element = Calendar.getInstance().get(Calendar.YEAR)
        yearLabel?.text = currentYear.element.toString()
        findViewById<View?>(R.id.btn_year_prev)?.setOnClickListener(
            WishYearClickListener(
                currentYear, yearLabel,
                this, 0
            )
        )
        findViewById<View?>(R.id.btn_year_next)?.setOnClickListener(
            WishYearClickListener(
                currentYear, yearLabel,
                this, 1
            )
        )

        // 回到今天
        findViewById<View?>(R.id.btn_today)?.setOnClickListener(
            ModularWishClickListener(
                this,
                7
            )
        )

        // 加载数据
        loadRecords(true)
    }

    /**
     * Returns to the current period whenever the mode changes. An unknown mode still highlights
     * the week tab, but refreshChart then bins nothing, since its index has no branch for it.
     */
    fun setMode(newMode: String) {
        mode = newMode
        periodOffset = 0

        // Every tab is reset to the plain style first, so only the active one stays highlighted.
        val tabs = arrayOf(weekTab, monthTab, yearTab)
        for (tab in tabs) {
            tab?.background = null
            tab?.setTextColor(ContextColors.getColor(this, R.color.text_primary))
        }

        val activeTab = when (newMode) {
            "W" -> weekTab
            "M" -> monthTab
            "Y" -> yearTab
            else -> weekTab
        }
        activeTab?.setBackgroundResource(R.drawable.chip_selected_bg)
        activeTab?.setTextColor(ContextColors.getColor(this, R.color.selection_checked_text_color))
        updatePeriodLabel()
        refreshChart(newMode)
    }


    /**
     * Week mode moves to the configured first day of the shifted week and shows an inclusive range
     * six days later, e.g. "Mar 3 – Mar 9". Month and year modes format only the shifted month or
     * year.
     */
    fun updatePeriodLabel() {
        val cal = Calendar.getInstance()
        val weekFirstDay = AppUtils.getFirstDayOfWeek(this)
        cal.firstDayOfWeek = weekFirstDay
        val label = when (mode) {
            "W" -> {
                cal.add(Calendar.WEEK_OF_YEAR, periodOffset)
                cal.set(Calendar.DAY_OF_WEEK, cal.firstDayOfWeek)
                val start = cal.time
                cal.add(Calendar.DAY_OF_WEEK, 6)
                val end = cal.time
                val df = SimpleDateFormat("MMM d", Locale.getDefault())
                "${df.format(start)} – ${df.format(end)}"
            }

            "M" -> {
                cal.add(Calendar.MONTH, periodOffset)
                SimpleDateFormat("MMM yyyy", Locale.getDefault()).format(cal.time)
            }

            "Y" -> {
                cal.add(Calendar.YEAR, periodOffset)
                SimpleDateFormat("yyyy", Locale.getDefault()).format(cal.time)
            }

            else -> ""
        }
        periodLabel?.text = label
    }

    /**
     * Any value other than "records" shows the coins label.
     */
    fun updateDataTypeLabel() {
        val resId = if (dataType == "records") R.string.wish_dialog_records_label
        else R.string.wish_dialog_coins_label
        findViewById<TextView>(R.id.tv_data_type)?.text = getString(resId)
    }

    /** Clears the chart's picked bar; posted 3 s after a pick. */
    val clearHighlightRunnable: Runnable get() = updateRunnable

    /**
     * Reuses ModularHabitDataActivity's value, so both screens stay in step.
     */
    companion object {
        /** The day offset the backfill sheets start from (today): the habit data page's. */
        const val DEFAULT_OFFSET = ModularHabitDataActivity.DEFAULT_OFFSET
    }
}
