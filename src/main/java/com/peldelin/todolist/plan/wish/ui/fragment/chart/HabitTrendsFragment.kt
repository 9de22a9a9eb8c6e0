/*
 * Builds a page of daily trend bars for habits or wishes: a period bar sits above a list whose
 * first card sums every shown row per day. onCreateView makes a root layout with font scale pinned
 * to 1.0, and onViewCreated adds the header, the empty text and the list. onResume filters the
 * rows, asks the model to load and observes its rows. updateChart turns the chosen period into day
 * keys and per-day totals, which TrendRowsAdapter reads from the fragment's fields when it binds
 * cards. Header controls change the model's mode, start time or archive flag, then rebuild the
 * header and redraw; onPause drops callbacks and observers.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.chart

import B4.QueryTask

import D4.WidgetRefresher

import D5.LogDateCellResolver
import D5.SpecialActivityOccurrenceCoordinator

import G2.CalendarUtils

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase

import androidx.appcompat.view.ContextThemeWrapper as ThemedContext

import java.util.Calendar

import n5.WishActiveRepository

import o6.ChartLogState
import o6.ChartRow

import androidx.lifecycle.ViewModelProvider as ModelProvider

import u5.ActiveHabitsCacheNeverDelete

import logging.ErrorLogger

class HabitTrendsFragment : Fragment() {

    /**
     * Holds the period mode, start time, filter values and loaded rows; it is assigned in
     * onCreateView, so every other method relies on that having run first.
     */
    private lateinit var model: ChartLogState

    private var rootLayout: LinearLayout? = null
    private var contentContainer: LinearLayout? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: TextView? = null

    private var dataLoaded = false
    /**
     * Marks that an update arrived; refreshRunnable redraws only if this is still set and the
     * fragment is resumed.
     */
    private var refreshPending = false
    /**
     * Set once observeModel attaches to the update stream, and reset in onPause and onDestroyView
     * so the next resume attaches again.
     */
    private var observing = false

    private var cachedItems: List<*>? = null
    private var primaryItems: ArrayList<*>? = null
    private var secondaryItems: ArrayList<*>? = null
    private var primaryLookup: Map<*, *> = emptyMap<Any, Any>()
    private var secondaryLookup: Map<*, *> = emptyMap<Any, Any>()

    private var filteredRows: List<ChartRow> = emptyList()

    private val handler = Handler(Looper.getMainLooper())

    /**
     * Posted on the main looper by scheduleRefresh. Each post first removes the earlier one, so
     * several updates before it runs collapse into one redraw.
     */
    private val refreshRunnable = Runnable {
        if (isResumed && refreshPending) {
            refreshPending = false
            updateChart()
        }
    }

    private val dismissRunnable = Runnable {
        updateChart()
    }

    /**
     * Day keys from CalendarUtils.dayKey for each day of the shown period, built by updateChart
     * and read by the adapter; while empty, the list shows no cards.
     */
    private var dayKeys: List<Int> = emptyList()

    /**
     * One total per entry of dayKeys, in the same order, used by the first card; days after today
     * stay 0.
     */
    private var dailyTotals: List<Int> = emptyList()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Scoped to this fragment, so the model and its period and filter choices outlive each
        // recreated view.
        model = ModelProvider(this).get(ChartLogState::class.java)
        // The root keeps this font-pinned themed context, and safeContext hands it to every label,
        // so text sizes ignore the system font scale.
        rootLayout = LinearLayout(constrainGlobalFontScale(inflater.context)).apply {
            orientation = LinearLayout.VERTICAL
        }
        return rootLayout!!
    }

    override fun onDestroyView() {
        // Drops any pending refresh so that no posted runnable touches views that are about to be
        // released.
        handler.removeCallbacksAndMessages(null)
        dataLoaded = false
        observing = false
        recyclerView = null
        emptyView = null
        contentContainer = null
        rootLayout = null
        super.onDestroyView()
    }

    override fun onPause() {
        handler.removeCallbacksAndMessages(null)
        model.requestCounter.incrementAndGet()
        // viewLifecycleOwner is still valid here because the view is not destroyed until later.
        model.rows.removeObservers(viewLifecycleOwner)
        LogDateCellResolver.instance.cells.removeObservers(viewLifecycleOwner)
        ActiveHabitsCacheNeverDelete.activeHabits.removeObservers(viewLifecycleOwner)
        WishActiveRepository.activeWishes.removeObservers(viewLifecycleOwner)
        ActiveHabitsCacheNeverDelete.updates?.removeObservers(viewLifecycleOwner)
        SpecialActivityOccurrenceCoordinator.instance.occurrences.removeObservers(viewLifecycleOwner)

        // Detach the room live queries for habit groups and wish groups.
        val groupDao = HabitsDataBase.getInstance().groupDao()
        val groupQuery = android.support.v4.media.session.a_2.a(0, "SELECT * FROM 'Group'")
        groupDao.database.invalidationTracker
            .createLiveData(arrayOf("Group"), false, QueryTask(groupDao, 8, groupQuery))
            .removeObservers(viewLifecycleOwner)
        val wishGroupDao = HabitsDataBase.getInstance().wishGroupDao()
        val wishGroupQuery = android.support.v4.media.session.a_2.a(0, "SELECT * FROM 'WishGroup'")
        wishGroupDao.database.invalidationTracker
            .createLiveData(arrayOf("WishGroup"), false, QueryTask(wishGroupDao, 10, wishGroupQuery))
            .removeObservers(viewLifecycleOwner)

        // Reset so observeModel attaches again on the next onResume.
        dataLoaded = false
        observing = false
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Filters whatever rows the model already holds, so the adapter has a list before the new
        // load finishes; a failure is logged and the empty text is shown.
        runSafely { filteredRows = filterRows() }
        // The rows reload on each return to the page and redraw when they arrive.
        model.load()
        observeModel()
        // updateChart ignores a value that is still loading or belongs to the other mode, so only
        // a finished load for the current mode redraws.
        model.rows.observe(viewLifecycleOwner) { updateChart() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The page: period bar, the trend list (all rows' total first) and its empty text.
        val root = rootLayout ?: return
        contentContainer = LinearLayout(root.context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(contentContainer)
        emptyView = createLabel("", 13f).apply {
            gravity = Gravity.CENTER
            visibility = View.GONE
            setPadding(0, d1_2.R(40), 0, d1_2.R(40))
        }
        root.addView(emptyView)
        recyclerView = RecyclerView(root.context).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
            adapter = TrendRowsAdapter()
        }
        // Height 0 with weight 1 makes the list fill whatever height is left below the header and
        // the empty text.
        root.addView(recyclerView, LinearLayout.LayoutParams(-1, 0, 1f))
        // The header is built last, but into contentContainer, which was added first, so it still
        // sits at the top.
        rebuildHeader()
    }

    private fun observeModel() {
        if (observing) return
        // With no update stream, this returns without setting observing, so a later resume can try
        // again.
        val liveData = ActiveHabitsCacheNeverDelete.updates ?: return
        observing = true
        // Updates go through scheduleRefresh rather than redrawing directly, so a burst of them
        // becomes one post.
        liveData.observe(viewLifecycleOwner) { scheduleRefresh() }
    }

    /**
     * Any throwable from block is logged and the empty text is shown; a failure while showing it
     * is logged too, so the caller never sees an exception.
     */
    private fun runSafely(block: () -> Unit) {
        try {
            block()
        } catch (t: Throwable) {
            ErrorLogger.log(t)
            runCatching { showEmptyState() }.onFailure {
                ErrorLogger.log(it)
            }
        }
    }

    private fun scheduleRefresh() {
        // Updates that arrive while the fragment is not resumed are dropped; onResume loads again
        // anyway.
        if (!isResumed) return
        handler.removeCallbacks(refreshRunnable)
        refreshPending = true
        handler.post(refreshRunnable)
    }

    private fun updateChart() {
        // With no rows yet, a load still running, or rows for the other mode (the mode changed
        // after the load began), the chart stays as it was.
        val data = model.rows.value ?: return
        if (data.isLoading || data.isAltMode != model.isAltMode) return

        filteredRows = filterRows()
        val startDay = CalendarUtils.periodStart(
            model.startDate,
            HabitsApplication.appContext,
            model.startMillis
        )
        val endDay = CalendarUtils.periodEnd(model.startDate, startDay)
        val dayKeys = mutableListOf<Int>()
        val day = startDay.clone() as Calendar
        // Steps one day at a time while before the end, so the end day itself is left out; the 366
        // cap bounds the loop however far away the end is.
        while (day.before(endDay) && dayKeys.size < 366) {
            dayKeys += CalendarUtils.dayKey(day)
            day.add(Calendar.DAY_OF_MONTH, 1)
        }
        this.dayKeys = dayKeys
        // Today as a yyyyMMdd number, comparable with the day keys.
        val todayKey = Calendar.getInstance().let {
            // Calendar.MONTH is zero-based, hence the +1; year Y, month index 2 and day 5 give
            // Y*10000 + 300 + 5.
            it.get(Calendar.YEAR) * 10000 +
                (it.get(Calendar.MONTH) + 1) * 100 +
                it.get(Calendar.DAY_OF_MONTH)
        }
        // Days after today are forced to 0 whatever the rows hold; other days sum each filtered
        // row's count for that key, with a missing day counting 0.
        dailyTotals = dayKeys.map { dayKey ->
            if (dayKey > todayKey) {
                0
            } else {
                filteredRows.sumOf { row -> row.totalsByDay[dayKey]?.count ?: 0 }
            }
        }
        // Showing the list undoes an earlier showEmptyState; every card is rebound because both
        // dayKeys and filteredRows may have changed.
        emptyView?.visibility = View.GONE
        recyclerView?.visibility = View.VISIBLE
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * The defaults read the model at call time: the alt value in alt mode, otherwise the plain
     * value; null means no group filter.
     */
    private fun filterRows(
        targetValue: Int? = if (model.isAltMode) model.altValue else model.value,
        showArchived: Boolean = model.showArchived
    ): List<ChartRow> {
        val statisticsStart = CalendarUtils.periodStart(
            model.startDate,
            HabitsApplication.appContext,
            model.startMillis
        )
        val allRows = model.rows.value?.rows.orEmpty()
        val statisticsStartKey = CalendarUtils.dayKey(statisticsStart)
        val statisticsEndKey = CalendarUtils.dayKey(CalendarUtils.periodEnd(model.startDate, statisticsStart))

        // Keeps rows of the current mode whose active range overlaps the period;
        // an end key before the start key counts as no end.
        return allRows.filter { row ->
            val info = row.info
            val startKey = info.startDayKey
            val endKey = info.endDayKey?.takeIf { startKey == null || it >= startKey }
            // For period keys S to E, a row starting exactly at E is dropped because E is
            // exclusive, while a row ending exactly at S is kept.
            info.key.isAltMode == model.isAltMode &&
                (showArchived || !info.isArchived) &&
                (targetValue == null || info.groupId == targetValue) &&
                (startKey == null || startKey < statisticsEndKey) &&
                (endKey == null || endKey >= statisticsStartKey)
        }
    }

    /**
     * Clears and refills contentContainer; callers rebuild after any change to mode, period or
     * filter so the labels and arrow handlers stay in step.
     */
    private fun rebuildHeader() {
        val context = safeContext()
        contentContainer?.removeAllViews()

        val modeRow = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(
                horizontalPaddingPx(),
                0,
                horizontalPaddingPx(),
                d1_2.R(8)
            )
            addView(
                WidgetRefresher.createModeSelector(context, model.startDate) { mode ->
                    model.startDate = mode
                    // Rebuilding first gives the period label and arrows the new mode; updateChart
                    // then redraws with the new day range.
                    rebuildHeader()
                    updateChart()
                }
            )
            addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
            addView(
                WidgetRefresher.createFilterButton(
                    context,
                    model.isAltMode || (if (model.isAltMode) model.altValue else model.value) != null
                ) { setShowArchived(!model.showArchived) }
            )
        }
        contentContainer?.addView(modeRow)

        // The arrow handlers capture this start, so the header must be rebuilt after each change
        // to startMillis to give them the new one.
        val weekStart = CalendarUtils.periodStart(
            model.startDate,
            HabitsApplication.appContext,
            model.startMillis
        )
        val periodRow = LinearLayout(context).apply {
            gravity = Gravity.CENTER_VERTICAL
            setPadding(
                horizontalPaddingPx(),
                0,
                horizontalPaddingPx(),
                d1_2.R(8)
            )
            addView(
                WidgetRefresher.createArrowButton(safeContext(), -1) {
                    // One millisecond before the current start falls in the previous period, so
                    // periodStart of it gives that period's start.
                    model.startMillis = CalendarUtils.periodStart(
                        model.startDate,
                        HabitsApplication.appContext,
                        weekStart.timeInMillis - 1
                    ).timeInMillis
                    rebuildHeader()
                    updateChart()
                }
            )
            addView(
                this@HabitTrendsFragment.createLabel(
                    WidgetRefresher.formatPeriodLabel(context, model.startDate, weekStart),
                    13f
                ).apply {
                    gravity = Gravity.CENTER
                    setTextColor(
                        if ((context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
                            Configuration.UI_MODE_NIGHT_YES
                        ) 0xFF8E8E93.toInt() else 0xFF707078.toInt()
                    )
                },
                LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
            )
            addView(
                WidgetRefresher.createArrowButton(safeContext(), 1) {
                    // Moves to the current period's end, which the day loop treats as exclusive,
                    // so the next page begins there.
                    model.startMillis = CalendarUtils.periodEnd(model.startDate, weekStart).timeInMillis
                    rebuildHeader()
                    updateChart()
                }
            )
        }
        contentContainer?.addView(periodRow)
    }

    /**
     * Stores the choice in shared preferences; a storage failure is only logged, so the screen
     * still updates. Scrolls to the top because the row list changes.
     */
    fun setShowArchived(show: Boolean) {
        model.showArchived = show
        try {
            requireContext().getSharedPreferences("statistics_navigation", Context.MODE_PRIVATE).edit()
                .putBoolean("trends_show_archived_v1", show).apply()
        } catch (t: Throwable) {
            ErrorLogger.log(t)
        }
        rebuildHeader()
        updateChart()
        recyclerView?.scrollToPosition(0)
    }

    /**
     * Hides the list and shows the message; tapping it runs updateChart, which hides the message
     * again once valid rows exist.
     */
    private fun showEmptyState() {
        emptyView?.visibility = View.VISIBLE
        recyclerView?.visibility = View.GONE
        emptyView?.text = getString(R.string.widget_no_statistics_today) + "\n" + getString(R.string.widget_statistics_tap_hint)
        emptyView?.setOnClickListener {
            updateChart()
        }
    }

    private fun isSmallScreen(): Boolean =
        resources.configuration.screenWidthDp <= 360

    private fun constrainGlobalFontScale(context: Context): Context {
        // The configuration is copied before fontScale is set, so the original context's
        // configuration is left unchanged.
        val configuration = Configuration(context.resources.configuration).apply {
            fontScale = 1.0f
        }
        return ThemedContext(context, context.theme).apply {
            applyOverrideConfiguration(configuration)
        }
    }

    private fun createLabel(
        text: String,
        sizeSp: Float
    ): TextView = TextView(safeContext()).apply {
        this.text = text
        textSize = sizeSp
        includeFontPadding = false
        val isNight = (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
        // Sizes of 13sp or less take one pair of colours and larger sizes another, with each pair
        // split by night mode.
        setTextColor(
            when {
                sizeSp <= 13f && isNight -> 0xFF8E8E93.toInt()
                sizeSp <= 13f -> 0xFF77777E.toInt()
                isNight -> 0xFFF2F2F7.toInt()
                else -> 0xFF1C1C1E.toInt()
            }
        )
    }

    private fun createRoundedBackground(
        color: Int,
        radiusDp: Int
    ): GradientDrawable = GradientDrawable().apply {
        setColor(color)
        cornerRadius = d1_2.R(radiusDp).toFloat()
    }

    private fun horizontalPaddingPx(): Int = d1_2.R(16)

    private fun safeContext(): Context {
        // Prefers the root's font-pinned context and falls back to the host context when there is
        // no root; requireContext throws if the fragment is detached.
        return rootLayout?.context ?: requireContext()
    }

    /** The total of all shown rows per day, then one row per habit (or wish) with its days. */
    private inner class TrendRowsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Zero items until updateChart has built day keys; otherwise one total card plus one per
         * filtered row, so row i sits at position i + 1.
         */
        override fun getItemCount(): Int = if (dayKeys.isEmpty()) 0 else filteredRows.size + 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(-1, -2)
            }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val card = holder.itemView as LinearLayout
            // Cards are recycled, so their old children are removed before rebuilding.
            card.removeAllViews()
            val values = if (position == 0) dailyTotals else {
                val row = filteredRows[position - 1]
                // Each row's values follow the order of dayKeys, so its bars line up with the
                // total card; a missing day counts 0.
                dayKeys.map { row.totalsByDay[it]?.count ?: 0 }
            }
            val title = if (position == 0) getString(R.string.time_analysis_total) else filteredRows[position - 1].info.name
            val isNight = (card.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            card.background = createRoundedBackground(if (isNight) 0xFF2C2C2E.toInt() else -1, 16)
            card.setPadding(d1_2.R(16), d1_2.R(12), d1_2.R(16), d1_2.R(12))
            (card.layoutParams as RecyclerView.LayoutParams).setMargins(horizontalPaddingPx(), 0, horizontalPaddingPx(), d1_2.R(10))
            // The title shows the sum of the bar values; counts 2, 0 and 3 give the name followed
            // by 5.
            card.addView(createLabel(title + "  ·  " + values.sum(), 14f))
            // The total card's bars are drawn taller than each row's bars.
            card.addView(o6.TrendBarsView(card.context, values, 0xFFA6C6F5.toInt()), LinearLayout.LayoutParams(-1, d1_2.R(if (position == 0) 64 else 36)).apply {
                topMargin = d1_2.R(8)
            })
        }
    }
}
