/*
 * Builds a screen with two independently navigable CombinedChart bar charts of DayStat data plus a
 * CoinTypeSummaryView, each chart with its own period text, date label and previous/next buttons.
 * onCreate requires every child view, throwing a NullPointerException that names any missing id,
 * wraps them in ActivityDrateVikBinding, then wires click handlers and observers on ChartViewModel
 * LiveData and on a Room query over the Group table. updateDateLabel writes a week, month or year
 * label and, for weeks, records startDay, which both render methods read when count is 7 to place
 * bars at day-of-month positions. renderSumChart plots primaryAmount + secondaryAmount per day,
 * renderRangeChart plots stacked rangeMin/rangeMax bars, and the companion helpers reload one
 * chart when its period changes.
 */
package com.peldelin.todolist.plan.wish.ui.activity.chart

import G2.RoomStatementFactory
import J5.ObserverAction
import N5.IntValueFormatter
import N5.MonthAxisFormatter
import N5.WeekAxisFormatter
import O5.WishLoadCallback
import Q5.ChartCallback
import Q5.ChartViewModel
import Q5.ClickAction
import Q5.SumValueFormatter
import S0.WishQueryCallable
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import android.graphics.Color
import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.f_2
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.Legend.LegendHorizontalAlignment
import com.github.mikephil.charting.components.Legend.LegendOrientation
import com.github.mikephil.charting.components.Legend.LegendVerticalAlignment
import com.github.mikephil.charting.components.XAxis.XAxisPosition
import com.google.android.gms.internal.measurement.f1_2
import com.google.android.gms.internal.play_billing.p0_2
import com.google.common.reflect.M_2
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.lp.common.uimodule.tagtab.TagTabListView
import e7.BaseActivity
import i5.DayStat
import l5.ActivityDrateVikBinding
import o6.DateUtils
import per.goweii.layer.popup.PopupLayer
import skin.support.content.res.SkinCompatResources
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class DrateVikActivity : BaseActivity() {

    companion object {
        /**
         * Maps period 1, 2 and 3 to the day, month and year strings; any other value, including 0,
         * falls back to the day string. A null textView leaves nothing changed.
         */
        @JvmStatic
        fun setPeriodLabel(period: Int, textView: TextView?) {
            val string: String = when(period) {
                1 -> HabitsApplication.appContext.getString(R.string.common_dayActivity)
                2 -> HabitsApplication.appContext.getString(R.string.common_month)
                3 -> HabitsApplication.appContext.getString(R.string.common_yearActivity)
                else -> HabitsApplication.appContext.getString(R.string.common_dayActivity)
            }
            textView?.text = string
        }

        /**
         * Re-anchors the primary chart at the activity's currentTime for the chosen period: resets
         * typeSelectionA, rewrites primaryLabel, asks the view model for new primary stats in the
         * currently selected group, hides the next button and updates the period caption. If
         * viewModel is null it returns after the reset, so the popup is left as it is and no other
         * state changes.
         */
        @JvmStatic
        fun applyPrimaryPeriod(activity: DrateVikActivity, popupLayer: PopupLayer, period: Int) {
            activity.typeSelectionA = 0
            val chartViewModel = activity.viewModel ?: return
            popupLayer.d(true)
            activity.updateDateLabel(activity.currentTime, period, activity.primaryLabel)
            // Passes null as the third argument, unlike the date-based navigation handled by the
            // click handlers, and reuses selectedGroup so a period change keeps the current group
            // filter.
            chartViewModel.loadPrimaryStats(period, activity.currentTime, null, chartViewModel.selectedGroup)
            activity.binding?.primaryNextButton?.visibility = View.GONE
            setPeriodLabel(period, activity.binding?.primaryPeriodText)
        }

        /**
         * Mirror of applyPrimaryPeriod for the secondary chart, except that typeSelectionB is
         * reset only after the viewModel null check, so a null view model leaves it untouched.
         */
        @JvmStatic
        fun applySecondaryPeriod(activity: DrateVikActivity, popupLayer: PopupLayer, period: Int) {
            val chartViewModel = activity.viewModel ?: return
            popupLayer.d(true)
            activity.typeSelectionB = 0
            activity.updateDateLabel(activity.currentTime, period, activity.secondaryLabel)
            chartViewModel.loadSecondaryStats(period, activity.currentTime, null, chartViewModel.selectedGroup)
            activity.binding?.secondaryNextButton?.visibility = View.GONE
            setPeriodLabel(period, activity.binding?.secondaryPeriodText)
        }
    }

    /**
     * Twelve localized month names resolved from the application context when the activity object
     * is built; updateDateLabel indexes them with month - 1, so index 0 is January and a month
     * value outside 1..12 would throw.
     */
    val monthNames = arrayOf(
        HabitsApplication.appContext.getString(R.string.practice_jan),
        HabitsApplication.appContext.getString(R.string.practice_feb),
        HabitsApplication.appContext.getString(R.string.practice_mar),
        HabitsApplication.appContext.getString(R.string.practice_apr),
        HabitsApplication.appContext.getString(R.string.practice_may),
        HabitsApplication.appContext.getString(R.string.practice_jun),
        HabitsApplication.appContext.getString(R.string.practice_jul),
        HabitsApplication.appContext.getString(R.string.practice_aug),
        HabitsApplication.appContext.getString(R.string.practice_seg),
        HabitsApplication.appContext.getString(R.string.practice_oct),
        HabitsApplication.appContext.getString(R.string.practice_nov),
        HabitsApplication.appContext.getString(R.string.practice_dec)
    )

    /**
     * Null until onCreate has assigned binding.
     */
    override fun getRootView(): View? = binding?.root


    var primaryChart: CombinedChart? = null
    var secondaryChart: CombinedChart? = null
    /**
     * Passed as a float (10f) to several axis and bar-data calls in both render methods.
     */
    val axisLineWidth = 10
    /**
     * Day number in 1..7 that the week layout starts from; onCreate derives it from a stored
     * setting, and 1 is kept when nothing is stored.
     */
    var firstDayOfWeek = 1
    /**
     * Day of month of the displayed week's first day, written only by the period-1 branch of
     * updateDateLabel; the render methods use it as the x position of the first bar when count is
     * 7.
     */
    var startDay = 0f
    /**
     * Reset to 0 by applyPrimaryPeriod (A) and applySecondaryPeriod (B) whenever that chart's
     * period changes.
     */
    var typeSelectionA = 0
    var typeSelectionB = 0
    var primaryLabel: TextView? = null
    var secondaryLabel: TextView? = null
    /**
     * Epoch milliseconds, set to the current time in onCreate; the period helpers build their
     * labels and queries from it.
     */
    var currentTime = 0L

    var binding: ActivityDrateVikBinding? = null
    var viewModel: ChartViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The inflated tree is not attached to a parent; setContentView below attaches it after
        // every required child has been found.
        val rootView = layoutInflater.inflate(2131558430, null, false)

        // Fails like a generated view binding when a required child view is absent
        fun missingView(id: Int): Nothing {
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        // Each lookup result must be non-null; a null result sends the id to missingView, which
        // throws with the resource name, so the activity fails on the first absent view instead of
        // carrying a partial binding.
        val primaryChartView: CombinedChart = b_2.n(rootView, 2131362069) ?: missingView(2131362069)
        val secondaryChartView: CombinedChart = b_2.n(rootView, 2131362070) ?: missingView(2131362070)
        val coinTypeSummaryView: CoinTypeSummaryView = b_2.n(rootView, 2131362088) ?: missingView(2131362088)
        // The root itself must be a LinearLayout; it is passed to the binding twice, as root and
        // as the content container.
        val layout = rootView as LinearLayout
        val backButton: ImageView = b_2.n(rootView, 2131362274) ?: missingView(2131362274)
        val primaryPreviousButton: ImageView = b_2.n(rootView, 2131362526) ?: missingView(2131362526)
        val secondaryPreviousButton: ImageView = b_2.n(rootView, 2131362527) ?: missingView(2131362527)
        val tagTabList: TagTabListView = b_2.n(rootView, 2131362560) ?: missingView(2131362560)
        // These views are checked but not kept, so a layout without them still fails here even
        // though nothing below references them.
        if (b_2.n<ConstraintLayout>(rootView, 2131362620) == null) missingView(2131362620)
        if (b_2.n<CardView>(rootView, 2131362621) == null) missingView(2131362621)
        if (b_2.n<ConstraintLayout>(rootView, 2131362641) == null) missingView(2131362641)
        val primaryPeriodText: TextView = b_2.n(rootView, 2131362881) ?: missingView(2131362881)
        val secondaryPeriodText: TextView = b_2.n(rootView, 2131362882) ?: missingView(2131362882)
        val primaryNextButton: ImageView = b_2.n(rootView, 2131362896) ?: missingView(2131362896)
        val secondaryNextButton: ImageView = b_2.n(rootView, 2131362897) ?: missingView(2131362897)
        val primaryChartButton: ImageView = b_2.n(rootView, 2131362981) ?: missingView(2131362981)
        val secondaryChartButton: ImageView = b_2.n(rootView, 2131362982) ?: missingView(2131362982)
        if (b_2.n<TextView>(rootView, 2131363175) == null) missingView(2131363175)
        if (b_2.n<TextView>(rootView, 2131363176) == null) missingView(2131363176)
        val primaryDateText: TextView = b_2.n(rootView, 2131363186) ?: missingView(2131363186)
        val secondaryDateText: TextView = b_2.n(rootView, 2131363187) ?: missingView(2131363187)
        if (b_2.n<TextView>(rootView, 2131363199) == null) missingView(2131363199)
        val firstCaptionText: TextView = b_2.n(rootView, 2131363221) ?: missingView(2131363221)
        val secondCaptionText: TextView = b_2.n(rootView, 2131363224) ?: missingView(2131363224)
        // Argument order must match the binding constructor; later code reaches views only through
        // binding, so swapping two same-typed arguments would silently wire the wrong button or
        // text.
        binding = ActivityDrateVikBinding(
            layout, primaryChartView, secondaryChartView, coinTypeSummaryView, layout, backButton,
            primaryPreviousButton, secondaryPreviousButton, tagTabList, primaryPeriodText, secondaryPeriodText,
            primaryNextButton, secondaryNextButton, primaryChartButton, secondaryChartButton, primaryDateText,
            secondaryDateText, firstCaptionText, secondCaptionText
        )
        setContentView(layout)
        setPaddingForContent(binding?.root, this, true)
       // The stored value is shifted so the result always lies in 1..7: for example 0 gives 1, 6
       // gives 7 and 7 wraps back to 1.
       val firDofWeek= f1_2.F(this,"status","FirstDayOfWeek")
        if (firDofWeek!=null){
            firstDayOfWeek=firDofWeek.toInt() % 7 + 1
        }
        currentTime = System.currentTimeMillis()
        // The view model must exist before the observers below, which use !! on it for the primary
        // and secondary stats.
        viewModel = M_2(this).n(ChartViewModel::class.java)

        binding?.backButton?.setOnClickListener(ClickAction(this, 0))

        // Room live query with zero bound arguments over the whole Group table; it is recomputed
        // when that table is invalidated and delivered to WishLoadCallback while the activity's
        // lifecycle is active.
        val groupDao = HabitsDataBase.getInstance().groupDao()
        val query = RoomStatementFactory.acquire(0, "SELECT * FROM 'Group'")
        groupDao.database.e
            .createLiveData(arrayOf("Group"), false, WishQueryCallable(8, groupDao, query, false))
            .observe(this, WishLoadCallback(1, this))
        // Each ClickAction and ChartCallback gets an integer that differs from the others of its
        // class in this method, keeping every button and observer on its own handler.
        viewModel?.secondaryTotals?.observe(this, ObserverAction(ChartCallback(this, 5), 3, false))
        viewModel?.coinTypeStats?.observe(this, ObserverAction(ChartCallback(this, 6), 3, false))

        secondaryChart = binding?.secondaryChart
        secondaryLabel = binding?.secondaryDateText
        setupChartSetting(secondaryChart)
        binding?.secondaryChartButton?.setOnClickListener(ClickAction(this, 1))
        binding?.secondaryPeriodText?.let { p0_2.f(it, 500L, ChartCallback(this, 3)) }
        setPeriodLabel(1, binding?.secondaryPeriodText)
        binding?.secondaryPreviousButton?.setOnClickListener(ClickAction(this, 2))
        binding?.secondaryNextButton?.setOnClickListener(ClickAction(this, 3))

        // Sets the secondary label, and startDay, for period 1 before the stats observer is
        // attached, so a week render never reads startDay as 0.
        updateDateLabel(currentTime, 1, secondaryLabel)
        viewModel!!.secondaryStats.observe(this, ObserverAction(ChartCallback(this, 4), 3, false))

        primaryChart = binding?.primaryChart
        primaryLabel = binding?.primaryDateText
        setupChartSetting(primaryChart)
        binding?.primaryChartButton?.setOnClickListener(ClickAction(this, 4))
        binding?.primaryPeriodText?.let { p0_2.f(it, 500L, ChartCallback(this, 0)) }
        setPeriodLabel(1, binding?.primaryPeriodText)
        binding?.primaryPreviousButton?.setOnClickListener(ClickAction(this, 5))
        binding?.primaryNextButton?.setOnClickListener(ClickAction(this, 6))

        // Runs updateDateLabel for the same currentTime and period again, rewriting startDay with
        // the same value before the primary observers are attached.
        updateDateLabel(currentTime, 1, primaryLabel)
        viewModel!!.primaryStats.observe(this, ObserverAction(ChartCallback(this, 1), 3, false))
        viewModel?.primaryTotals?.observe(this, ObserverAction(ChartCallback(this, 2), 3, false))
    }

    /**
     * Formats the label for one period from a timestamp; periods other than 1, 2 or 3 leave
     * textView unchanged. Only the week branch changes state, through startDay.
     */
    fun updateDateLabel(time: Long, period: Int, textView: TextView?) {
        val date = Date(time)
        val year = DateUtils.getYear(date)
        val month = DateUtils.getMonth(date)
        val mNames = monthNames
        when (period) {
            1 -> {
                // For a week from 30 March to 5 April, startMonth is 3, endMonth 4,
                // startDayOfMonth 30 and endDayOfMonth 5, so the label reads like
                // "Mar30<daily>~Apr5<daily>" or, in the spaced form, "Mar 30<daily>~Apr 5<daily>",
                // and startDay becomes 30.
                val weekStart = DateUtils.getWeekStart(time)
                val weekEnd = DateUtils.getWeekEnd(time)
                val startMonth = DateUtils.getMonth(weekStart)
                val endMonth = DateUtils.getMonth(weekEnd)
                val startDayOfMonth = DateUtils.getDayOfMonth(weekStart)
                val endDayOfMonth = DateUtils.getDayOfMonth(weekEnd)
                startDay = startDayOfMonth.toFloat()
                try {
                    // When either check returns true, month name and day number are joined without
                    // a space; otherwise, or if the check throws, the spaced form is written.
                    val locale = a_2.F(this) || a_2.G(this)
                    if (locale) {
                        textView!!.text = mNames[startMonth - 1] + startDayOfMonth + resources.getString(R.string.common_daily) + "~" + mNames[endMonth - 1] + endDayOfMonth + resources.getString(R.string.common_daily)
                    } else {
                        textView!!.text = mNames[startMonth - 1] + " " + startDayOfMonth + resources.getString(R.string.common_daily) + "~" + mNames[endMonth - 1] + " " + endDayOfMonth + resources.getString(R.string.common_daily)
                    }
                } catch (e: Exception) {
                    textView!!.text = mNames[startMonth - 1] + " " + startDayOfMonth + resources.getString(R.string.common_daily) + "~" + mNames[endMonth - 1] + " " + endDayOfMonth + resources.getString(R.string.common_daily)
                }
            }
            2 -> {
                // Month view shows only the month name, with no year.
                textView!!.text = mNames[month - 1]
            }
            3 -> {
                // Shows the bare year, or the year followed by the year suffix when either check
                // returns true; an exception here leaves the label as it was.
                try {
                    val locale = a_2.F(this) || a_2.G(this)
                    if (!locale) {
                        textView!!.text = year.toString()
                    } else {
                        textView!!.text = "$year${resources.getString(R.string.common_yearActivity)}"
                    }
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Shared configuration for both charts, applied once in onCreate; every call is null-safe, so
     * a null chart makes the whole method a no-op. The legend is placed bottom-right in a
     * horizontal row, using the gray9 skin color.
     */
    fun setupChartSetting(combinedChart: CombinedChart?) {
        combinedChart?.description?.a = false
        combinedChart?.setPinchZoom(false)
        combinedChart?.setDrawGridBackground(false)
        combinedChart?.setDrawBarShadow(false)
        combinedChart?.setDrawBorders(false)
        combinedChart?.setBorderColor(SkinCompatResources.getColor(this, R.color.gray9))
        combinedChart?.d()
        combinedChart?.setDrawValueAboveBar(false)
        combinedChart?.setHighlightFullBarEnabled(false)
        combinedChart?.setExtraBottomOffset(10F)
        val legend = combinedChart?.legend
        legend?.e = SkinCompatResources.getColor(this, R.color.gray9)
        legend?.h = LegendVerticalAlignment.BOTTOM
        legend?.g = LegendHorizontalAlignment.RIGHT
        legend?.i = LegendOrientation.HORIZONTAL
        legend?.j = false
        legend?.m = 8f
        legend?.p = 4f
    }

    /**
     * Fills combinedChart with one bar per day whose height is primaryAmount + secondaryAmount,
     * for example 3 + 2 giving a bar of 5. count is the number of slots; map keys run from 1 to
     * count, and days missing from map leave a gap.
     */
    fun renderSumChart(map: HashMap<Int, DayStat>, combinedChart: CombinedChart, count: Int) {
        val axisLeft = combinedChart.axisLeft
        axisLeft.h(0f)
        axisLeft.i()
        axisLeft.e = SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)
        axisLeft.f = IntValueFormatter(5)
        axisLeft.q = false
        axisLeft.a(axisLineWidth.toFloat())
        axisLeft.f(0.9f)
        axisLeft.i = SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)
        combinedChart.axisRight.a = false

        val xAxis = combinedChart.xAxis
        xAxis.a(axisLineWidth.toFloat())
        xAxis.e = SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)
        // Formatter choice depends only on count: 7 or 12 give a second argument of 6, an even
        // count such as 30 gives 8, and an odd count such as 31 gives 7; the first argument is
        // always count + 1. For count 7 it is replaced below by MonthAxisFormatter.
        xAxis.f = when (count) {
            7, 12 -> WeekAxisFormatter(count + 1, 6)
            else -> {
                if (count % 2 == 0) {
                    WeekAxisFormatter(count + 1, 8)
                } else {
                    WeekAxisFormatter(count + 1, 7)
                }
            }
        }
        xAxis.E = XAxisPosition.BOTTOM
        xAxis.h(0f)
        xAxis.i()
        xAxis.q = false
        xAxis.j(count)
        xAxis.f(1f)
        xAxis.i = SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)

        val data = CombinedData()
        val entries = ArrayList<BarEntry>()
        // Week layout: bars sit at startDay, startDay + 1, and so on, so their x values are days
        // of the month. The call below receives startDay - 1, one below the first bar.
        if (count == 7) {
            var showValue = startDay
            combinedChart.xAxis.h(startDay - 1)
            combinedChart.xAxis.f = MonthAxisFormatter(this@DrateVikActivity)
            // Walks the week starting at firstDayOfWeek and wraps round: with firstDayOfWeek 2 the
            // keys visited are 2..7 then 1. A missing day still advances showValue, so later bars
            // keep their own date positions.
            for (j in firstDayOfWeek .. 7) {
                val dayStat = map[j]
                if (dayStat == null) {
                    showValue += 1
                } else {
                    entries.add(BarEntry(showValue, dayStat.primaryAmount + dayStat.secondaryAmount))
                    showValue += 1
                }
            }
            for (k in 1 until firstDayOfWeek) {
                val dayStat = map[k]
                if (dayStat == null) {
                    showValue += 1
                } else {
                    entries.add(BarEntry(showValue, dayStat.primaryAmount + dayStat.secondaryAmount))
                    showValue += 1
                }
            }
        } else if(count >= 1) {
            // Non-week counts place key n at x = n; a count of 0 or less adds nothing and the
            // chart is given an empty data set.
            for (n in 1..count) {
                val dayStat = map[n]
                if (dayStat != null) {
                    entries.add(BarEntry(n.toFloat(), dayStat.primaryAmount + dayStat.secondaryAmount))
                }
            }
        }
        // Only one color is added after clearing, so every bar in the set shares it.
        val dataSet = BarDataSet(resources.getString(R.string.star_total), entries)
        dataSet.k = false
        val color = SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)
        dataSet.b.clear()
        dataSet.b.add(color)
        dataSet.g(SkinCompatResources.getColor(this@DrateVikActivity, R.color.habitualGreen5))
        dataSet.w = 0f
        dataSet.x = Color.parseColor("#474a4d")
        val barData = BarData(dataSet)
        // The value set depends only on count: 7 gives 0.45, 12 gives 0.75, and any other count,
        // such as 30, gives 0.85.
        when (count) {
            7 -> barData.j = 0.45f
            12 -> barData.j = 0.75f
            else -> barData.j = 0.85f
        }
        barData.i(IntValueFormatter(4))
        barData.j(mutableListOf(SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)))
        barData.k(axisLineWidth.toFloat())
        combinedChart.setDrawValueAboveBar(true)
        barData.h()
        data.j = barData
        data.m()
        combinedChart.setData(data)
        // The week case receives startDay + 7, one past the last bar at startDay + 6; other counts
        // receive count + 1, one past the last key.
        if (count == 7) {
            combinedChart.xAxis.g(startDay + 7)
        }else{
            combinedChart.xAxis.g((count + 1).toFloat())
        }
        combinedChart.invalidate()
    }

    /**
     * Same axis and x-position rules as renderSumChart, but each day becomes one stacked bar of
     * two values, rangeMin then rangeMax, drawn in green and red, with values formatted by
     * SumValueFormatter.
     */
    fun renderRangeChart(map: HashMap<Int, DayStat>, combinedChart: CombinedChart, count: Int) {
        val axisLeft = combinedChart.axisLeft
        axisLeft.f = IntValueFormatter(4)
        axisLeft.q = false
        axisLeft.i()
        axisLeft.a(axisLineWidth.toFloat())
        axisLeft.e = SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)
        axisLeft.f(0.9f)
        axisLeft.i = SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)
        combinedChart.axisRight.a = false

        val xAxis = combinedChart.xAxis
        xAxis.f = when (count) {
            7, 12 -> WeekAxisFormatter(count + 1, 6)
            else -> {
                if (count % 2 == 0) {
                    WeekAxisFormatter(count + 1, 8)
                } else {
                    WeekAxisFormatter(count + 1, 7)
                }
            }
        }
        xAxis.a(axisLineWidth.toFloat())
        xAxis.E = XAxisPosition.BOTTOM
        xAxis.h(0f)
        xAxis.i()
        xAxis.q = false
        xAxis.j(count)
        xAxis.f(1f)
        xAxis.i = SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)
        xAxis.e = SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)


        val data = CombinedData()
        // Each plotted day adds a point to entries and a stacked bar to valueEntries; only
        // valueEntries goes into the BarDataSet below.
        val entries = ArrayList<Entry>()
        val valueEntries = ArrayList<BarEntry>()
        if (count == 7) {
            var showValue = startDay
            combinedChart.xAxis.h(startDay - 1)
            combinedChart.xAxis.f = MonthAxisFormatter(this@DrateVikActivity)
            for (j in firstDayOfWeek .. 7) {
                val dayStat = map[j]
                if (dayStat == null) {
                    showValue += 1
                } else {
                    entries.add(Entry(showValue, f_2.c(dayStat.rangeMin, dayStat.rangeMax)))
                    // The float array fixes the stack order: rangeMin is the lower segment,
                    // rangeMax the one above it. For example rangeMin 40 and rangeMax 15 give a
                    // bar 55 high.
                    valueEntries.add(BarEntry(showValue, floatArrayOf(dayStat.rangeMin, dayStat.rangeMax)))
                    showValue += 1
                }
            }
            for (k in 1 until firstDayOfWeek) {
                val dayStat = map[k]
                if (dayStat == null) {
                    showValue += 1
                } else {
                    entries.add(Entry(showValue, f_2.c(dayStat.rangeMin, dayStat.rangeMax)))
                    valueEntries.add(BarEntry(showValue, floatArrayOf(dayStat.rangeMin, dayStat.rangeMax)))
                    showValue += 1
                }
            }
        } else if (count >= 1) {
            for (n in 1..count) {
                val dayStat = map[n]
                if (dayStat != null) {
                    entries.add(Entry(n.toFloat(), f_2.c(dayStat.rangeMin, dayStat.rangeMax)))
                    valueEntries.add(BarEntry(n.toFloat(), floatArrayOf(dayStat.rangeMin, dayStat.rangeMax)))
                }
            }
        }
        // Empty label; the stack labels come from the income and expense strings set below, in the
        // same order as the two stack values.
        val dataSet = BarDataSet("", valueEntries)
        dataSet.k = false
        val color = SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)
        dataSet.b.clear()
        dataSet.b.add(color)
        dataSet.g(SkinCompatResources.getColor(this@DrateVikActivity, R.color.habitualGreen5),SkinCompatResources.getColor(this@DrateVikActivity, R.color.redEight))
        // Order matters: the income string pairs with rangeMin and the expense string with
        // rangeMax, matching the green-then-red colors passed just above.
        dataSet.z = arrayOf(getString(R.string.estimate_inCome), getString(R.string.estimate_expend))
        dataSet.w = 0f
        dataSet.x = SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)
        val barData = BarData(dataSet)
        when (count) {
            7 -> barData.j = 0.45f
            12 -> barData.j = 0.75f
            else -> barData.j = 0.85f
        }
        barData.i(SumValueFormatter())
        // Two gray9 entries, one for each stack segment, so both values are drawn in the same
        // color.
        barData.j(mutableListOf(SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9),SkinCompatResources.getColor(this@DrateVikActivity, R.color.gray9)))
        barData.k(axisLineWidth.toFloat())
        combinedChart.setDrawValueAboveBar(true)
        barData.h()
        data.j = barData
        data.m()
        combinedChart.setData(data)
        if (count == 7) {
            combinedChart.xAxis.g(startDay + 7)
        }else{
            combinedChart.xAxis.g((count + 1).toFloat())
        }
        combinedChart.invalidate()
    }
}
