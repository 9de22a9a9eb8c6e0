/*
 * Shows statistics for the wish named by the "wish_id" intent extra: its coin total, its record
 * count, a contribution grid of per-day counts and a bar chart by week, month or year. onCreate
 * reads the wish from HabitsDataBase, fills the grid and labels, sets selectedTimeMillis to now
 * and then calls initTimesChart. initTimesChart wires the navigation buttons and the unit popup
 * and observes ChartViewModel.sumsChartMap, whose results go to setupCombinedTimesChart. Every
 * unit or time change calls refreshChartUnitTitle, which sets dayOfMonth, before asking the view
 * model for data, because the chart places week bars from dayOfMonth. The wish id reaches the view
 * model through the static ChartViewModel.ruleId.
 */
package com.peldelin.todolist.plan.wish.ui.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.util.Log
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.base2.BaseActivity
import com.bumptech.glide.c_2
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.internal.play_billing.p0_2
import com.google.common.reflect.M_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.chart.GitHubContributionView
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import formatter.IntValueFormatter
import formatter.MonthAxisFormatter
import formatter.WeekAxisFormatter
import model.ChartValue
import stat.Habits2Dyc
import util.DateUtil
import viewmodel.ChartViewModel
import java.math.BigDecimal
import java.math.BigInteger
import java.util.Calendar
import java.util.Date
import kotlin.stackTraceToString
import per.goweii.layer.popup.PopupLayer
import skin.support.content.res.SkinCompatResources

class SingleWishChartActivity : BaseActivity() {
    var contributionView: GitHubContributionView? = null
    var scrollView: HorizontalScrollView? = null
    /**
     * Id read from the "wish_id" extra; -1 when the extra is absent.
     */
    private var wishId: Long = 0
    private var timesChart: CombinedChart? = null
    override fun getView(): View = findViewById(R.id.allLayout)
    private var selectedTimeMillis: Long = 0
    var unitClickCount = 0
    private var unitTitleView: TextView? = null
    /**
     * Passed to the axis setup calls and also used as the value label text size, 10.
     */
    private val chartMinimum = 10
    /**
     * Calendar constant from SUNDAY = 1 to SATURDAY = 7 for the first column of a week; it sets
     * the order of both the grid's weekday labels and the bars in the week chart.
     */
    var firstDayOfWeek: Int = Calendar.SUNDAY
    /**
     * Filled in onCreate with the twelve month names from january to december and indexed by month
     * - 1 in refreshChartUnitTitle.
     */
    private var weekdayNames = ArrayList<String>()
    private var chartViewModel: ChartViewModel? = null
    /**
     * Day of month on which the shown week starts. refreshChartUnitTitle sets it and
     * setupCombinedTimesChart reads it as the x position of the first week bar, so it must be set
     * before the chart data for that week arrives.
     */
    var dayOfMonth = 0

    /**
     * Sets up the bar chart, its legend, the previous/next buttons and the unit popup, then
     * registers the data observer and requests the first chart. selectedTimeMillis and
     * chartViewModel must already be set, because the final request reads both and uses !! on the
     * view model.
     */
    @SuppressLint("MissingInflatedId")
    private fun initTimesChart() {
        timesChart = findViewById(R.id.timesChart)
        unitTitleView = findViewById(R.id.chart_unit_title)
        timesChart?.description?.isEnabled = false
        timesChart?.setPinchZoom(false)
        timesChart?.setDrawGridBackground(false)
        timesChart?.setDrawBarShadow(false)
        timesChart?.setDrawBorders(false)
        timesChart?.setBorderColor(SkinCompatResources.getColor(this, R.color.colorLabelText))
        timesChart?.apply {
            d()
            setDrawValueAboveBar(false)
            setHighlightFullBarEnabled(false)
        }
        timesChart?.legend?.apply {
            textColor = SkinCompatResources.getColor(this@SingleWishChartActivity, R.color.colorLabelText)
            verticalAlignment = Legend.LegendVerticalAlignment.BOTTOM
            horizontalAlignment = Legend.LegendHorizontalAlignment.RIGHT
            orientation = Legend.LegendOrientation.HORIZONTAL
            j = false
            m = 8f
            p = 4f
        }
        findViewById<View>(R.id.nextTime).setOnClickListener { t->
            t.postDelayed({
                // One week is 7 * 86400 * 1000 = 604,800,000 ms. The button always moves by one
                // week and asks for week data, whichever unit the popup chose last.
                val time = selectedTimeMillis + 7 * 86400 * 1000L
                refreshChartUnitTitle(time,WEEK_UNIT,unitTitleView)
                chartViewModel!!.calChartData(WEEK_UNIT, time, null, ChartViewModel.ruleId, false)
                selectedTimeMillis = time
            }, 250)
        }
        // Each popup item maps to a unit. The year id gives YEAR_UNIT, the month id gives
        // MONTH_UNIT, and the week id or any other id gives WEEK_UNIT.
        p0_2.g(findViewById<TextView>(R.id.select_unit)) { layer: PopupLayer ->
            layer.addOnClickListener({ _, clickedView ->
                onUnitSelected(this@SingleWishChartActivity, layer, when (clickedView.id) {
                    R.id.popup_unit_year -> YEAR_UNIT
                    R.id.popup_unit_month -> MONTH_UNIT
                    else -> WEEK_UNIT
                })
            }, R.id.popup_unit_week, R.id.popup_unit_month, R.id.popup_unit_year)
        }
        // The label starts at the week unit, which matches the title drawn below.
        setUnitText(WEEK_UNIT, findViewById(R.id.select_unit))
        findViewById<View>(R.id.preTime).setOnClickListener { t->
            t.postDelayed({
            // Same step as the next button but backwards: the time moves back one week, then the
            // title and data follow.
            val time = selectedTimeMillis - 7 * 86400 * 1000L
            refreshChartUnitTitle(time,WEEK_UNIT,unitTitleView)
            chartViewModel!!.calChartData(WEEK_UNIT, time, null, ChartViewModel.ruleId, false)
            selectedTimeMillis = time
            }, 250)
        }
        findViewById<View>(R.id.units_layout).setOnClickListener {
            val layout: View = findViewById(R.id.units_layout)
            if (layout.visibility != View.VISIBLE){
                layout.visibility = View.VISIBLE
            }else{
                layout.visibility = View.GONE
            }
        }
        refreshChartUnitTitle(selectedTimeMillis,WEEK_UNIT,unitTitleView)
        // Registered before the first request below. pair.first is the map of values keyed by slot
        // and pair.second is the slot count passed on as currentUnit.
        chartViewModel?.sumsChartMap?.observe(this) {  pair ->
            setupCombinedTimesChart(pair.first, timesChart!!, pair.second)
        }
        // Uses the view model's currentUnit instead of WEEK_UNIT, while the title above was drawn
        // for a week.
        chartViewModel!!.calChartData(chartViewModel!!.currentUnit, selectedTimeMillis, null, ChartViewModel.ruleId, false)
    }

    /**
     * Each step runs inside one try block. Any exception, including a non-numeric date string from
     * countHabitsByDay, logs the stack trace with the thread name and closes the screen.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        c_2.n("SingleWishChartActivity", "SingleWishChartActivity before onCreate")
        super.onCreate(savedInstanceState)
        c_2.n("SingleWishChartActivity", "SingleWishChartActivity after onCreate")
        try {
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity before setContentView")
            setContentView(R.layout.activity_wish_chart)
            c_2.F(this, findViewById(R.id.allLayout), this, true)
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity after setContentView")
            chartViewModel = M_2(this).n(ChartViewModel::class.java)
            wishId = intent.getLongExtra("wish_id", -1)
            if(wishId == -1L){
                finish()
            }
            // Every calChartData call in this class passes this static value, so it must be set
            // before initTimesChart runs.
            ChartViewModel.ruleId = wishId
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 1")
            // The stored value is text, 1 = Monday ... 7 = Sunday (the settings list); Calendar counts
            // from Sunday. A missing or non-numeric value keeps the Sunday default.
            f1_2.F(this, "status", "FirstDayOfWeek")?.toIntOrNull()?.let { firstDayOfWeek = it % 7 + 1 }
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 2")
            weekdayNames = arrayListOf(
                resources.getString(R.string.january),
                resources.getString(R.string.february),
                resources.getString(R.string.march),
                resources.getString(R.string.april),
                resources.getString(R.string.may),
                resources.getString(R.string.june),
                resources.getString(R.string.july),
                resources.getString(R.string.august),
                resources.getString(R.string.september),
                resources.getString(R.string.october),
                resources.getString(R.string.november),
                resources.getString(R.string.december),
            )
            contributionView = findViewById(R.id.contribution_view)
            scrollView = findViewById(R.id.scroll_view)
            val aSun = findViewById<TextView>(R.id.a_sun)
            val aMon = findViewById<TextView>(R.id.a_mon)
            val aWed = findViewById<TextView>(R.id.a_wed)
            val aFri = findViewById<TextView>(R.id.a_fri)
            val originalWeekdayNames = arrayOf(
                resources.getString(R.string.sun),
                resources.getString(R.string.mon),
                resources.getString(R.string.tue),
                resources.getString(R.string.wed),
                resources.getString(R.string.thu),
                resources.getString(R.string.fri),
                resources.getString(R.string.sat)
            )

            // Rotates the Sunday-first names so the list begins at firstDayOfWeek. With
            // firstDayOfWeek = 2 the first loop adds Mon to Sat and the second adds Sun, so the
            // views aSun, aMon, aWed and aFri show Mon, Wed, Fri and Sun from indices 0, 2, 4 and
            // 6.
            val dayNamesFirst2Last = mutableListOf<String>()
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 3")
            for (i in firstDayOfWeek..Calendar.SATURDAY) {
                originalWeekdayNames.getOrNull(i - 1)?.let { dayNamesFirst2Last.add(it) }
            }
            for (i in Calendar.SUNDAY until firstDayOfWeek) {
                originalWeekdayNames.getOrNull(i - 1)?.let { dayNamesFirst2Last.add(it) }
            }
            dayNamesFirst2Last.getOrNull(0)?.let { aSun.text = it }
            dayNamesFirst2Last.getOrNull(2)?.let { aMon.text = it }
            dayNamesFirst2Last.getOrNull(4)?.let { aWed.text = it }
            dayNamesFirst2Last.getOrNull(6)?.let { aFri.text = it }
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 4")
            // A missing wish, or a relation with no wishEntity, closes the screen and returns
            // before any view is filled.
            val wishRelationEntity = HabitsDataBase.getInstance().wishDao().getWishWithRecordById(wishId)
            if (wishRelationEntity == null){
                finish()
                return
            }
            val dyncWish = wishRelationEntity.wishEntity

            if (dyncWish == null){
                finish()
                return
            }


            // The count is the number of records, and 0 when the list is null.
            val times = wishRelationEntity.wishRecordEntityList?.size ?: 0
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 5")

            val formatCoin = wishRelationEntity.totalCoin
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 6")
            // Each pair holds a millisecond timestamp as text and that day's count. The grid is
            // invalidated after every added day, not once at the end.
            Habits2Dyc.countHabitsByDay(wishRelationEntity.wishRecordEntityList, dyncWish).forEach { (dateStr, count) ->
                val timestamp = dateStr.toLong()
                val date = Date(timestamp)
                // 获取年月日
                val year = DateUtil.getYear(date)
                val month = DateUtil.getMonth(date)
                val day = DateUtil.getDay(date)
                c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 7")
                // 为 contributionView 添加数据并刷新
                contributionView?.addContribution(year, month, day, count)
                contributionView?.invalidate()
                c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 8")
            }
            val wishCoinTextView = findViewById<TextView>(R.id.wishCoin)
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 9")
            // Zero is replaced by an explicit scale-0 value so it prints as "0". Other values lose
            // their trailing zeros, so 12.50 prints as "12.5" and 100.0 becomes 1E+2 and prints as
            // "100".
            val wishCoinValue = formatCoin.toBigDecimal().run {
                if (signum() == 0) BigDecimal(BigInteger.ZERO, 0) else this.stripTrailingZeros()
            }.toPlainString()
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 10")

            wishCoinTextView.text = wishCoinValue
            findViewById<TextView>(R.id.wish_times).text = times.toString()

            findViewById<View>(R.id.backBtn).setOnClickListener {
                finish()
            }

            // Must come before initTimesChart, which draws the title and requests data for this
            // time.
            selectedTimeMillis = System.currentTimeMillis()
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 11")
            initTimesChart()
            c_2.n("SingleWishChartActivity", "SingleWishChartActivity onCreate 12")
        }catch (e:Exception){
            val content = "SingleWishChartActivity e:" + e.stackTraceToString()
            Log.e("SingleWishChartActivity", Thread.currentThread().name + ":" + content)
            finish()
            return
        }
        // Posted so the scroll runs after layout; on that pass the grid can be moved to its right
        // end.
        scrollView?.post {
            scrollView?.fullScroll(HorizontalScrollView.FOCUS_RIGHT)
        }

    }

    /**
     * Writes the chart title for the unit. A week shows "<month> <start day><day>~<month> <end
     * day><day>", so a week from 28 December to 3 January uses the names at indices 11 and 0. A
     * month shows its name, and a year shows the number, with the y string appended when a_2.F or
     * a_2.G returns true.
     */
    private fun refreshChartUnitTitle(timestamp: Long, currentUnit: Int, view: TextView?){
        val date = Date(timestamp)
        val formattedYear = DateUtil.getYear(date)
        val formattedMonth = DateUtil.getMonth(date)
        when (currentUnit) {
            WEEK_UNIT -> {
                val startOfWeek = DateUtil.getStartOfWeek(timestamp)
                val endOfWeek = DateUtil.getEndOfWeek(timestamp)
                val startFormattedMonth = DateUtil.getMonth(startOfWeek)
                val endFormattedMonth = DateUtil.getMonth(endOfWeek)
                val formattedDayOfWeek = DateUtil.getDay(startOfWeek)
                val endFormattedDay = DateUtil.getDay(endOfWeek)
                // This side effect feeds the x positions in setupCombinedTimesChart, so this
                // method must run before each data request.
                dayOfMonth = formattedDayOfWeek
                try {
                    // The spaced form is also the fallback when these calls throw.
                    if(a_2.F(this)||a_2.G(this)){
                        view?.text = "${weekdayNames[startFormattedMonth-1]}$formattedDayOfWeek${resources.getString(R.string.day)}~" +
                                "${weekdayNames[endFormattedMonth-1]}$endFormattedDay${resources.getString(R.string.day)}"
                    }else{
                        view?.text = "${weekdayNames[startFormattedMonth-1]} $formattedDayOfWeek${resources.getString(R.string.day)}~" +
                                "${weekdayNames[endFormattedMonth-1]} $endFormattedDay${resources.getString(R.string.day)}"
                    }
                }catch (e:Exception){
                    view?.text = "${weekdayNames[startFormattedMonth-1]} $formattedDayOfWeek${resources.getString(R.string.day)}~" +
                            "${weekdayNames[endFormattedMonth-1]} $endFormattedDay${resources.getString(R.string.day)}"
                }
            }
            MONTH_UNIT -> {
                view?.text = weekdayNames[formattedMonth-1]
            }
            YEAR_UNIT -> {
                try {
                    if(a_2.F(this)||a_2.G(this)){
                        view?.text = "$formattedYear${resources.getString(R.string.y)}"
                    }else{
                        view?.text = "$formattedYear"
                    }
                }catch (e:Exception){
                }

            }
        }
    }

    /**
     * Builds the bar data from map, where currentUnit is the slot count delivered with the data
     * (7, 12 or another count) and not one of the WEEK/MONTH/YEAR constants. Each bar's height is
     * count + extraCount, and a key that is absent from map produces no bar.
     */
    private fun setupCombinedTimesChart(
        map: HashMap<Int, ChartValue>,
        combinedChart: CombinedChart,
        currentUnit: Int
    ) {
        // 设置左侧 Y 轴的样式
        val leftAxis = combinedChart.axisLeft
        leftAxis.h(0f)
        leftAxis.i()
        leftAxis.valueFormatter = IntValueFormatter(3)
        leftAxis.q = false
        leftAxis.a(chartMinimum.toFloat())
        leftAxis.f(0.9f)
        leftAxis.textColor = SkinCompatResources.getColor(this@SingleWishChartActivity, R.color.colorLabelText)
        leftAxis.i = SkinCompatResources.getColor(this@SingleWishChartActivity, R.color.colorLabelText)
        leftAxis.E = false
        // 设置右侧 Y 轴的样式
        val rightAxis = combinedChart.axisRight
        // 禁用右侧 Y 轴的显示
        rightAxis.isEnabled = false

        // 设置 X 轴的样式
        val xAxis = combinedChart.xAxis
        xAxis.a(chartMinimum.toFloat())

        // 7 or 12 gives WeekAxisFormatter(currentUnit + 1, 3). Any other count uses 5 when even
        // and 4 when odd, so 30 gives (31, 5) and 31 gives (32, 4).
        when(currentUnit){
            7, 12 -> {
                xAxis.valueFormatter = WeekAxisFormatter(currentUnit + 1, 3)
            }
            else -> {
                if(currentUnit%2 == 0){//偶数
                    xAxis.valueFormatter = WeekAxisFormatter(currentUnit + 1, 5)
                }else{
                    xAxis.valueFormatter = WeekAxisFormatter(currentUnit + 1, 4)
                }
            }
        }
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.h(0f)
        xAxis.i()
        xAxis.q = false
        xAxis.j(currentUnit)
        xAxis.f(1f)
        xAxis.i = SkinCompatResources.getColor(this@SingleWishChartActivity, R.color.colorLabelText)
        xAxis.textColor = SkinCompatResources.getColor(this@SingleWishChartActivity, R.color.colorLabelText)

        //****************bar图样式

        // 创建数据并设置到表格中
        val combinedData = CombinedData()
        val entries = mutableListOf<BarEntry>()
        val colors = mutableListOf<Int>()
        // In the 7-slot case the x values run from dayOfMonth to dayOfMonth + 6 in week order
        // starting at firstDayOfWeek. With dayOfMonth = 28 and firstDayOfWeek = 2, map[2] sits at
        // 28, map[7] at 33 and map[1] at 34. startDay advances even when a key is missing, so the
        // later bars keep their positions.
        if (currentUnit == 7) {
            // 使用起始日期作为 X 轴的起始标签
            var startDay = dayOfMonth
            xAxis.h((startDay - 1).toFloat())
            xAxis.valueFormatter = MonthAxisFormatter(this)

            for (i in firstDayOfWeek..Calendar.SATURDAY) {
                map[i]?.let { entry ->
                    entries.add(BarEntry(startDay.toFloat(), entry.count + entry.extraCount))
                }
                startDay++
            }

            for (i in Calendar.SUNDAY until firstDayOfWeek) {
                map[i]?.let { entry ->
                    entries.add(BarEntry(startDay.toFloat(), entry.count + entry.extraCount))
                }
                startDay++
            }
        } else {
            // 默认情况下 X 轴的起始值为 1
            for (i in 1..currentUnit) {
                // Here slot i is drawn at x = i, from 1 to currentUnit.
                map[i]?.let { entry ->
                    entries.add(BarEntry(i.toFloat(), entry.count + entry.extraCount))
                }
            }
        }

        val barDataSet = BarDataSet(resources.getString(R.string.success_times), entries).apply {
            k = false
            g(resources.getColor(R.color.colorFuture))
            w = 0f
            x = SkinCompatResources.getColor(this@SingleWishChartActivity, R.color.colorLabelText)
        }

        val barData = BarData(barDataSet).apply {
            when(currentUnit){
                7 -> {
                    // The narrowest bars are used for the 7-slot chart, and wider ones for 12
                    // slots and for longer counts.
                    barWidth = 0.45f // 设置柱状图的宽度
                }
                12 -> {
                    barWidth = 0.75f // 设置柱状图的宽度
                }
                else -> {
                    barWidth = 0.85f // 设置柱状图的宽度
                }
            }
            setValueFormatter(IntValueFormatter(2)) // 设置数值标签格式
            // One colour is given, and it applies to the value labels of all bars.
            colors.add(SkinCompatResources.getColor(this@SingleWishChartActivity, R.color.color_near_habit_rule_event_cal_dot_highlight_day))
            setValueTextColors(colors) // 设置数值标签颜色
            setValueTextSize(chartMinimum.toFloat())
            h()
        }
        // This replaces the false set in initTimesChart, so values are drawn above the bars once
        // data is present.
        combinedChart.setDrawValueAboveBar(true)   //关键设置为true
        combinedData.setData(barData)
        combinedChart.data = combinedData
        if(currentUnit == 7){
            // Both values lie one past the last bar: dayOfMonth + 6 is the last week bar and
            // currentUnit is the last slot.
            combinedChart.xAxis.g((dayOfMonth + 7).toFloat())
        }else{
            combinedChart.xAxis.g((currentUnit + 1).toFloat())
        }
        combinedChart.invalidate()
    }
    companion object {
        private const val WEEK_UNIT = 1
        private const val MONTH_UNIT = 2
        private const val YEAR_UNIT = 3

        /**
         * Although it sits in the companion, it works on the given activity and reads its private
         * fields. It resets unitClickCount, redraws the title before requesting data so that
         * dayOfMonth is current, hides units_layout and updates the unit label. Any exception is
         * swallowed, which leaves the steps after the failing one undone.
         */
        private fun onUnitSelected(selectedActivity: SingleWishChartActivity, layer: PopupLayer, currentUnit: Int
        ) {
            try {
                layer.d(true)
                selectedActivity.apply {
                    unitClickCount = 0
                    refreshChartUnitTitle(selectedTimeMillis,currentUnit,unitTitleView)
                    chartViewModel!!.calChartData(currentUnit, selectedTimeMillis, null, ChartViewModel.ruleId, false)
                    findViewById<View>(R.id.units_layout).visibility = View.GONE
                    setUnitText(currentUnit,findViewById(R.id.select_unit))
                }
            }catch (e:Exception){
            }
        }

        /**
         * Looks up the label through HabitsApplication.context instead of an activity. YEAR_UNIT
         * reuses the y string that also follows the year in the chart title, and any other value
         * falls back to the week label.
         */
        private fun setUnitText(currentUnit: Int, add_times: TextView?) {
            var text = when (currentUnit) {
                WEEK_UNIT -> {
                    HabitsApplication.context.getString(R.string.weeks_stat)
                }

                MONTH_UNIT -> {
                    HabitsApplication.context.getString(R.string.months_stat)
                }

                YEAR_UNIT -> {
                    HabitsApplication.context.getString(R.string.y)
                }

                else -> { //default week
                    HabitsApplication.context.getString(R.string.weeks_stat)
                }
            }
            add_times?.text = text
        }
    }
}
