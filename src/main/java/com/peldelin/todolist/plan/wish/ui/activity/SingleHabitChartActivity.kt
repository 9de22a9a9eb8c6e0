/*
 * Shows a per-habit statistics screen with a combined bar chart for a chosen period and a
 * horizontally scrollable contribution heat map. onCreate reads the habit id from the intent and
 * publishes it through ChartViewModel.habitId. It also derives the first day of the week from
 * settings, fills the month and weekday labels, and hands a HabitChartLoadTask this activity.
 * initTimesChart wires the period picker and the back and forward buttons; each move turns
 * posIndexTime into a target time, rewrites the title and asks the view model to reload.
 * setupCombinedTimesChart turns a day-keyed map into bars and depends on weekFirstDayInMonth and
 * firstDayOfWeekReal having been set first by refreshChartUnitTitle and onCreate.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import app.base2.BaseActivity

import callback.IndexedCallback

import observer.CallbackObserver

import habitchart.HabitChartLoadTask
import habitchart.IntValueFormatter
import habitchart.WeekAxisFormatter
import habitchart.MonthAxisFormatter
import habitchart.PopupOptionClickListener

import viewmodel.ChartViewModel

import model.HabitDayStat

import util.DateUtils

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView

import com.bumptech.glide.c_2
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment
import com.github.mikephil.charting.components.Legend.LegendOrientation
import com.github.mikephil.charting.components.Legend.LegendVerticalAlignment
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.google.android.gms.internal.measurement.f1_2
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.chart.GitHubContributionView

import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import per.goweii.layer.popup.PopupLayer

import skin.support.content.res.SkinCompatResources

import x8.B_2

class SingleHabitChartActivity : BaseActivity() {
    /**
     * Nullable because it is only assigned in initTimesChart; setupChartSetting tolerates null,
     * but setupCombinedTimesChart does not.
     */
    var chart_time_unit: com.github.mikephil.charting.charts.CombinedChart? = null
    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var data_chart: com.peldelin.todolist.plan.wish.chart.GitHubContributionView
    lateinit var scrollHeatMap: HorizontalScrollView
    /**
     * Assigned in onCreate; the navigation click handlers dereference it with !!, so it must be
     * set before those buttons are used.
     */
    var drateVikViewModel: ChartViewModel? = null
    /**
     * Base time for the first title and for every reload after the unit changes; no shown code
     * assigns it, so it keeps 0L.
     */
    var mTimeTargetTime: Long = 0L
    private var tv_date_show_time: TextView? = null
    var habitId: Long = 0L
    /**
     * Offset in periods from the current one: 0 is the current period and negative values are past
     * periods. The forward handler stops at 0, so it never goes positive.
     */
    private var posIndexTime = 0
    /**
     * Day of month of the last day of the displayed week, written only by refreshChartUnitTitle
     * for unit 1.
     */
    private var weekLastDayInMonth = 0
    /**
     * Day of month of the first day of the displayed week; setupCombinedTimesChart uses it as the
     * x position of the first bar.
     */
    var weekFirstDayInMonth = 0
    private val textSize = 10
    /**
     * Calendar day constant, 1 = SUNDAY through 7 = SATURDAY, derived in onCreate and kept at 1
     * when no usable setting exists.
     */
    var firstDayOfWeekReal = 1
    /**
     * Twelve localized month names filled in onCreate and indexed by month - 1. A month value
     * outside 1..12 throws IndexOutOfBoundsException.
     */
    private var months = listOf<String>()


    companion object {
        const val TAG = "SingleHabitChartActivity"
        // Intent extra key for the habit id; -1L stands for an absent value.
        const val HABIT_ID = "habit_id"
    }

    /**
     * Finds the chart, applies the base style, and installs the unit popup and period navigation.
     * It then shows the unit 1 title and label and subscribes an observer to the view model's
     * chartData.
     */
    fun initTimesChart() {
        chart_time_unit = findViewById<CombinedChart>(R.id.view_action_button)
        tv_date_show_time = findViewById(R.id.tv_date_show_time)
        setupChartSetting(chart_time_unit)
        // popup for choosing the chart's time unit
        findViewById<View>(R.id.ll_chart_unit).setOnClickListener { view ->
            val layer = PopupLayer(view)
            layer.c0(R.layout.popup_chart_unit)
            // The three options are given indexes 0, 1 and 2.
            c_2.q(layer, R.id.tv_unit_week, PopupOptionClickListener(this, 0))
            c_2.q(layer, R.id.tv_unit_month, PopupOptionClickListener(this, 1))
            c_2.q(layer, R.id.tv_unit_year, PopupOptionClickListener(this, 2))
            layer.k0()
            layer.O()
        }
        // Starts with the unit 1 label, matching the unit 1 title set at the end of this method.
        refreshRecordTimeName(1, findViewById(R.id.tv_the_way_to_record))
        // step back one period
        findViewById<View>(R.id.ll_name_the_way_to_record_by_time).setOnClickListener {
            // Stepping back from 0 to -1 makes the forward button visible.
            posIndexTime--
            if (posIndexTime < 0) {
                findViewById<View>(R.id.iv_next_time).visibility = View.VISIBLE
            }
            // The target is computed fresh from the unit and the absolute offset rather than from
            // the previous target, so every step lands on a whole period.
            val targetTime = DateUtils.getOffsetTime(drateVikViewModel!!.timeUnit, posIndexTime)
            refreshChartUnitTitle(targetTime, drateVikViewModel!!.timeUnit, tv_date_show_time)
            drateVikViewModel?.let {
                // Loads with the static ChartViewModel.habitId set in onCreate, not with this
                // activity's habitId field.
                it.loadChartData(it.timeUnit, targetTime, null, ChartViewModel.habitId, true)
            }
        }
        // step forward one period, never past the current one
        findViewById<View>(R.id.iv_next_time).setOnClickListener {
            // At the current period nothing changes, so navigation cannot move into the future.
            if (posIndexTime == 0) {
                return@setOnClickListener
            }
            posIndexTime++
            if (posIndexTime >= 0) {
                findViewById<View>(R.id.iv_next_time).visibility = View.GONE
            }
            val targetTime = DateUtils.getOffsetTime(drateVikViewModel!!.timeUnit, posIndexTime)
            refreshChartUnitTitle(targetTime, drateVikViewModel!!.timeUnit, tv_date_show_time)
            drateVikViewModel!!.loadChartData(
                drateVikViewModel!!.timeUnit,
                targetTime,
                null,
                ChartViewModel.habitId,
                true
            )
        }
        refreshChartUnitTitle(mTimeTargetTime, 1, tv_date_show_time)
        drateVikViewModel?.chartData?.e(this, CallbackObserver(IndexedCallback(8, this), 1, false))
    }

    /**
     * Writes the period title: unit 1 gives a week range, unit 2 a month name and unit 3 a year,
     * while any other unit leaves the text untouched. As a side effect, unit 1 also stores the
     * week's first and last day-of-month in fields later read by setupCombinedTimesChart.
     */
    private fun refreshChartUnitTitle(currentTime: Long, chartUnit: Int, tv: TextView?) {
        val calendar = DateUtils.getYear(Date(currentTime))
        val thisMonth = DateUtils.getMonth(Date(currentTime))
        when (chartUnit) {
            1 -> {
                val weekFirstDay = DateUtils.getWeekFirstDay(currentTime)
                val weekLastDay = DateUtils.getWeekLastDay(currentTime)
                // This local shadows the field of the same name. It holds the month number used to
                // index months, while the field receives the day of month.
                val weekFirstDayInMonth = DateUtils.getMonth(weekFirstDay)
                val weekLastDayInMonth = DateUtils.getMonth(weekLastDay)
                this.weekFirstDayInMonth = DateUtils.getDayOfMonth(weekFirstDay)
                val _weekLastDayInMonth = DateUtils.getDayOfMonth(weekLastDay)
                this.weekLastDayInMonth = _weekLastDayInMonth
                // When either check on this activity passes, month and day are joined with no
                // space; otherwise a space separates them, as in "<month> 28<day>~<month> 3<day>".
                try {
                    if (android.support.v4.media.session.a_2.F(this) ||
                        android.support.v4.media.session.a_2.G(this)
                    ) {
                        tv?.text =
                            "${months[weekFirstDayInMonth - 1]}${this.weekFirstDayInMonth}${
                                resources.getString(R.string.day)
                            }" +
                                    "~${months[weekLastDayInMonth - 1]}${_weekLastDayInMonth}${
                                        resources.getString(R.string.day)
                                    }"
                    } else {
                        tv?.text =
                            "${months[weekFirstDayInMonth - 1]} ${this.weekFirstDayInMonth}${
                                resources.getString(R.string.day)
                            }" +
                                    "~${months[weekLastDayInMonth - 1]} ${_weekLastDayInMonth}${
                                        resources.getString(R.string.day)
                                    }"
                    }
                } catch (_: Exception) {
                    tv?.text =
                        "${months[weekFirstDayInMonth - 1]} ${this.weekFirstDayInMonth}${
                            resources.getString(R.string.day)
                        }" +
                                "~${months[weekLastDayInMonth - 1]} ${_weekLastDayInMonth}${
                                    resources.getString(R.string.day)
                                }"
                }
            }

            2 -> {
                // Shows only the month name of currentTime, with no year.
                tv?.text = months[thisMonth - 1]
            }

            3 -> {
                // Either check passing appends the year string; an exception leaves the previous
                // text in place.
                try {
                    if (android.support.v4.media.session.a_2.F(this) ||
                        android.support.v4.media.session.a_2.G(this)
                    ) {
                        tv?.text = "${calendar}${resources.getString(R.string.year)}"
                    } else {
                        tv?.text = "$calendar"
                    }
                } catch (_: Exception) {
                }
            }
        }
    }

    /**
     * Switches the chart to chartUnit, always starting again from the current period at
     * mTimeTargetTime. It resets the offset, hides the forward button and updates the title and
     * label. Any exception is swallowed, so a failure partway through leaves the screen partly
     * updated.
     */
    fun refreshIncomeByTimeRange(popupLayer: PopupLayer, chartUnit: Int) {
        try {
            popupLayer.d(true)
            posIndexTime = 0
            refreshChartUnitTitle(mTimeTargetTime, chartUnit, tv_date_show_time)
            drateVikViewModel!!.loadChartData(
                chartUnit,
                mTimeTargetTime,
                null,
                ChartViewModel.habitId,
                true
            )
            findViewById<View>(R.id.iv_next_time).visibility = View.GONE
            refreshRecordTimeName(chartUnit, findViewById(R.id.tv_the_way_to_record))
        } catch (e: Exception) {
        }
    }

    /**
     * Unknown units fall back to the week label, the same text as unit 1.
     */
    private fun refreshRecordTimeName(chartUnit: Int, tv: TextView?) {
        val str = when (chartUnit) {
            1 -> HabitsApplication.context.getString(R.string.the_way_to_record)
            2 -> HabitsApplication.context.getString(R.string.month_to_record)
            3 -> HabitsApplication.context.getString(R.string.year)
            else -> HabitsApplication.context.getString(R.string.the_way_to_record)
        }

        tv?.text = str
    }

    override fun getView(): View? {
        return findViewById(R.id.activity_body)
    }

    /**
     * Any exception during setup is logged with its stack trace and thread name, and the screen is
     * closed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        c_2.n(TAG, "$TAG before onCreate")
        super.onCreate(savedInstanceState)
        c_2.n(TAG, "$TAG after onCreate")
        try {
            c_2.n(TAG, "$TAG before setContentView")
            setContentView(R.layout.activity_habit_chart)
            c_2.F(this, findViewById(R.id.activity_body), this, true)
            c_2.n(TAG, "$TAG after setContentView")
            // Assigned before the habit check, so the view model exists even when the activity is
            // about to finish.
            drateVikViewModel = M_2(this).n(ChartViewModel::class.java)
            habitId = intent.getLongExtra(HABIT_ID, -1L)
            // finish() only asks for the activity to close; the rest of onCreate still runs and
            // stores -1 in ChartViewModel.habitId.
            if (habitId == -1L) {
                finish()
            }
            // Static value that every loadChartData call in this class reads.
            ChartViewModel.habitId = habitId
            c_2.n(TAG, "$TAG onCreate 1")
            // For example, a stored "1" gives 1 % 7 + 1 = 2 (Calendar.MONDAY), and a stored "7"
            // gives 0 + 1 = 1 (Calendar.SUNDAY).
            val firstDayOfWeek = f1_2.F(this, "status", "FirstDayOfWeek")
            // Stored 1 = Monday ... 7 = Sunday (the settings list); Calendar counts from Sunday. A
            // missing or non-numeric setting keeps the default 1 (Calendar.SUNDAY).
            if (firstDayOfWeek != null) firstDayOfWeek.toIntOrNull()?.let { firstDayOfWeekReal = it % 7 + 1 }
            c_2.n(TAG, "$TAG onCreate 2")
            // Order matters: index 0 must be January, because every lookup uses month - 1.
            months = arrayOf(
                resources.getString(R.string.January),
                resources.getString(R.string.February),
                resources.getString(R.string.March),
                resources.getString(R.string.April),
                resources.getString(R.string.May),
                resources.getString(R.string.June),
                resources.getString(R.string.July),
                resources.getString(R.string.August),
                resources.getString(R.string.September),
                resources.getString(R.string.October),
                resources.getString(R.string.November),
                resources.getString(R.string.December)
            ).toList()
            data_chart = findViewById(R.id.chart)
            scrollHeatMap = findViewById(R.id.scroll_heat_map)

// Khởi tạo các TextView một lần, không thay đổi
            val tv_0 = findViewById<TextView>(R.id.di_day_1)
            val tv_2 = findViewById<TextView>(R.id.di_day_3)
            val tv_4 = findViewById<TextView>(R.id.di_day_5)
            val tv_6 = findViewById<TextView>(R.id.di_day_7)
            // Index i - 1 matches Calendar constant i, since Calendar.SUNDAY is 1.
            val arrayDayOfWeek = arrayOf(
                getString(R.string.title_sunday),
                getString(R.string.title_monday),
                getString(R.string.title_tuesday),
                getString(R.string.title_wednesday),
                getString(R.string.title_thursday),
                getString(R.string.title_friday),
                getString(R.string.title_saturday)
            )
            // Receives the seven names rotated so that the configured first day comes first.
            val arrayDayOfWeekHabit = mutableListOf<String>()

            c_2.n(TAG, "$TAG onCreate 3")

// Thêm các ngày bắt đầu từ firstDayOfWeekReal
            for (i in firstDayOfWeekReal..Calendar.SATURDAY) {
                // With firstDayOfWeekReal = 2 this loop adds Monday through Saturday, and the next
                // loop appends Sunday.
                arrayDayOfWeek.getOrNull(i - 1)?.let { arrayDayOfWeekHabit.add(it) }
            }

// Thêm các ngày còn lại (trước firstDayOfWeekReal) - đảm bảo đủ 7 ngày
            for (i in Calendar.SUNDAY until firstDayOfWeekReal) {
                arrayDayOfWeek.getOrNull(i - 1)?.let { arrayDayOfWeekHabit.add(it) }
            }

// Cập nhật nội dung TextView
            arrayDayOfWeekHabit.getOrNull(0)?.let { tv_0.text = it }
            // Only alternate rows get a label; with a Monday start they read Monday, Wednesday,
            // Friday and Sunday.
            arrayDayOfWeekHabit.getOrNull(2)?.let { tv_2.text = it }
            arrayDayOfWeekHabit.getOrNull(4)?.let { tv_4.text = it }
            arrayDayOfWeekHabit.getOrNull(6)?.let { tv_6.text = it }
            val nameTag = Thread.currentThread().name
            Log.i(TAG, "$nameTag:$TAG onCreate 4")
            // Runs after the view model, the habit id, firstDayOfWeekReal and the labels are set,
            // and the task receives this activity.
            B_2.n(
                B_2.c(), null, null,
                HabitChartLoadTask(this, null),
                3
            )
        } catch (e: Exception) {
            val error = "$TAG e:${e.stackTraceToString()}"
            val nameTag = Thread.currentThread().name
            Log.e(TAG, "$nameTag:$error")
            finish()
        }
    }

    /**
     * Every call goes through ?., so a null chart skips all styling. The colors come from
     * SkinCompatResources, and the legend is placed at the bottom right with horizontal
     * orientation.
     */
    fun setupChartSetting(
        chartCombined: com.github.mikephil.charting.charts.CombinedChart?,
    ) {
        chartCombined?.description?.a = false
        chartCombined?.setPinchZoom(false)
        chartCombined?.setDrawGridBackground(false)
        chartCombined?.setDrawBarShadow(false)
        chartCombined?.setDrawBorders(false)
        chartCombined?.setBorderColor(SkinCompatResources.getColor(this, R.color.borderChartDashBoard))
        chartCombined?.d()
        chartCombined?.setDrawValueAboveBar(false)
        chartCombined?.setHighlightFullBarEnabled(false)
        val legend = chartCombined?.legend
        legend?.e = SkinCompatResources.getColor(this, R.color.borderChartDashBoard)
        legend?.h = LegendVerticalAlignment.BOTTOM
        legend?.g = LegendHorizontalAlignment.RIGHT
        legend?.i = LegendOrientation.HORIZONTAL
        legend?.j = false
        legend?.m = 8f
        legend?.p = 4f
    }

    /**
     * Builds the bars from curWeekMap for totalOfMonth x slots. When totalOfMonth is 7, keys are
     * Calendar day-of-week constants; otherwise keys 1..totalOfMonth map directly to x positions.
     * A missing key draws no bar, but its slot stays on the axis.
     */
    fun setupCombinedTimesChart(
        curWeekMap: HashMap<Int, HabitDayStat>,
        chartCombined: com.github.mikephil.charting.charts.CombinedChart?,
        totalOfMonth: Int,
    ) {
        // Unlike setupChartSetting, a null chart throws NullPointerException here.
        val leftAxis = chartCombined!!.axisLeft

        leftAxis.h(0f)
        leftAxis.i()
        leftAxis.f = IntValueFormatter(1)
        leftAxis.q = false
        leftAxis.a(textSize.toFloat())
        leftAxis.f(0.9f)
        leftAxis.e = SkinCompatResources.getColor(this, R.color.borderChartDashBoard)
        leftAxis.i = SkinCompatResources.getColor(this, R.color.borderChartDashBoard)
        leftAxis.E = false
        chartCombined.axisRight.a = false

        val xAxis = chartCombined.xAxis
        xAxis.a(textSize.toFloat())

        // The second formatter argument is 0 for 7 or 12 slots, 2 for other even counts and 1 for
        // odd ones. For example, 30 gives WeekAxisFormatter(31, 2) and 31 gives
        // WeekAxisFormatter(31, 1).
        when (totalOfMonth) {
            7, 12 -> {
                xAxis.f = WeekAxisFormatter(totalOfMonth + 1, 0)
            }

            else -> {
                if (totalOfMonth % 2 == 0) {
                    xAxis.f = WeekAxisFormatter(totalOfMonth + 1, 2)
                } else {
                    xAxis.f = WeekAxisFormatter(totalOfMonth + 1, 1)
                }
            }
        }
        xAxis.E = XAxisPosition.BOTTOM
        xAxis.h(0f)
        xAxis.i()
        xAxis.q = false
        xAxis.j(totalOfMonth)
        xAxis.f(1.0f)
        xAxis.i = SkinCompatResources.getColor(this, R.color.borderChartDashBoard)
        xAxis.e = SkinCompatResources.getColor(this, R.color.borderChartDashBoard)

        val combinedData = com.github.mikephil.charting.data.CombinedData()

        val habbitDoneEntries = ArrayList<com.github.mikephil.charting.data.BarEntry>()
        // The week case replaces that formatter with MonthAxisFormatter and places bars at
        // day-of-month positions.
        if (totalOfMonth == 7) {
            var indexOfMonth = weekFirstDayInMonth
            xAxis.h((weekFirstDayInMonth - 1).toFloat())
            xAxis.f = MonthAxisFormatter(this)
            // the x position advances for every day of the week, with or without a record
            for (i in firstDayOfWeekReal..Calendar.SATURDAY) {
                // The bar height is doneValue plus extraValue.
                curWeekMap[i]?.let { key ->
                    habbitDoneEntries.add(
                        com.github.mikephil.charting.data.BarEntry(
                            indexOfMonth.toFloat(),
                            key.doneValue + key.extraValue
                        )
                    )
                }
                indexOfMonth++
            }
            for (i in Calendar.SUNDAY until firstDayOfWeekReal) {
                curWeekMap[i]?.let { key ->
                    habbitDoneEntries.add(
                        com.github.mikephil.charting.data.BarEntry(
                            indexOfMonth.toFloat(),
                            key.doneValue + key.extraValue
                        )
                    )
                }
                indexOfMonth++
            }
        } else {
            // Outside week mode, key i is drawn at x = i, with no offset.
            for (i in 1..totalOfMonth) {
                curWeekMap[i]?.let { it1 ->
                    habbitDoneEntries.add(
                        com.github.mikephil.charting.data.BarEntry((i).toFloat(), it1.doneValue + it1.extraValue)
                    )
                }
            }
        }

        val sdHabbit = com.github.mikephil.charting.data.BarDataSet(
            resources.getString(R.string.goalOfHabit),
            habbitDoneEntries
        )
        sdHabbit.k = false
        sdHabbit.g(resources.getColor(R.color.orange))
        sdHabbit.w = 0.0f
        sdHabbit.x = SkinCompatResources.getColor(this, R.color.borderChartDashBoard)

        val setBar = com.github.mikephil.charting.data.BarData(sdHabbit)
        // The value set on setBar.j depends only on the slot count: 0.75 for 12, 0.45 for 7 and
        // 0.85 for anything else.
        when (totalOfMonth) {
            12 -> {
                setBar.j = 0.75f
            }

            7 -> {
                setBar.j = 0.45f
            }

            else -> {
                setBar.j = 0.85f
            }
        }
        setBar.i(IntValueFormatter(0))
        val colors = ArrayList<Int>()
        colors.add(SkinCompatResources.getColor(this, R.color.common_text_color))

        setBar.j(colors)
        setBar.k(textSize.toFloat())
        setBar.h()
        // This overrides the false set in setupChartSetting, so values are drawn above bars once
        // data exists.
        chartCombined.setDrawValueAboveBar(true)
        combinedData.j = setBar
        combinedData.m()
        chartCombined.data = combinedData
        // The value passed to xAxis.g is one past the last x position. For a week starting on day
        // 28, the last bar is at 34 and the value is 35; for 30 slots it is 31.
        if (totalOfMonth == 7) {
            chartCombined.xAxis.g((weekFirstDayInMonth + 7).toFloat())
        } else {
            chartCombined.xAxis.g((totalOfMonth + 1).toFloat())
        }
        // Redraws the chart so the new data and axis settings appear.
        chartCombined.invalidate()
    }

}
