/*
 * Hosts the statistics tab as a fragment whose view starts as an empty FrameLayout; the real
 * layout is inflated and wired on the first resume of each view and never again for that view.
 * Controls reach this class through listener objects that carry an integer kind, and the view
 * model's LiveData streams come back through DrateVikObserver objects, which in turn call the
 * render and update methods below. Each chart keeps a mode letter and an offset, which the
 * companion turns into a period code and a target time before asking the view model to refresh.
 * View references are cleared in onDestroyView, so the next resume inflates afresh.
 */
package com.peldelin.todolist.plan.wish.ui.fragment.chart

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import app.chart.DrateVikViewModel
import app.chart.FineRankingItem
import app.chart.RankingData
import app.click.ClickDispatcher
import app.dialog.habit.MultiClickListener
import app.dratevik.DrateVikClickListener
import app.dratevik.DrateVikObserver
import app.dratevik.FragmentRunnable
import app.dratevik.HabitGroup
import app.habits.ui.LayoutChangeListener
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.chart.CoinTypeSummaryView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Statistics tab (page 2 of the main screen): module tabs (overview, habits, fines), habit-group
 * filter, totals, coin-type summary, records and coins charts by week/month/year with previous
 * and next period, fines ranking and an activity heatmap. The content is inflated on first show
 * (ensureInflated); the data comes from DrateVikViewModel through DrateVikObserver.
 */
class DrateVikFragment : Fragment() {

    companion object {
        private val MODULES = arrayOf("overview", "habit", "fine")

        @JvmStatic
        fun reportError(location: String, throwable: Throwable) {
            // Logs at error level with the location as the message; logError below is only an
            // alias.
            Log.e("DrateVikFragment", location, throwable)
        }

        @JvmStatic
        fun logError(location: String, throwable: Throwable) = reportError(location, throwable)

        @JvmStatic
        fun refreshCoinsData(fragment: DrateVikFragment) {
            // Does nothing until onCreate has set the view model. Otherwise it pushes the coins
            // chart's period and time, then reloads everything; for example, mode "M" with offset
            // -1 gives period 2 and a time one month before now.
            val viewModel = fragment.viewModel ?: return
            viewModel.szPeriod = periodOf(fragment.coinsMode)
            viewModel.targetTime = timeFor(fragment.coinsMode, fragment.coinsOffset)
            viewModel.refreshAll()
        }

        @JvmStatic
        fun refreshRecordsData(fragment: DrateVikFragment) {
            // Same as refreshCoinsData, but it writes the records chart's state into timePeriod
            // and currentTime.
            val viewModel = fragment.viewModel ?: return
            viewModel.timePeriod = periodOf(fragment.recordsMode)
            viewModel.currentTime = timeFor(fragment.recordsMode, fragment.recordsOffset)
            viewModel.refreshAll()
        }

        /** "W", "M", "Y" as the view model's periods 1, 2, 3. */
        @JvmStatic
        fun periodOf(mode: String): Int = when (mode) { "M" -> 2; "Y" -> 3; else -> 1 }

        /** Now moved by [offset] weeks, months or years. */
        @JvmStatic
        fun timeFor(mode: String, offset: Int): Long {
            // Starts from the current instant, so the same offset gives a different time on each
            // call. Any mode other than "M" or "Y" counts in weeks; for example, "Y" with offset
            // -2 is now minus two years.
            val c = Calendar.getInstance()
            c.add(when (mode) { "M" -> Calendar.MONTH; "Y" -> Calendar.YEAR; else -> Calendar.WEEK_OF_YEAR }, offset)
            return c.timeInMillis
        }

        /**
         * Fills the group filter sheet: an "all groups" row that clears the choice, then one
         * ticked row per group; [selected] holds the ticked group ids.
         */
        @JvmStatic
        fun renderGroupSheet(
            titleColor: Int,
            secondaryTextColor: Int,
            rowsContainer: LinearLayout,
            listContainer: LinearLayout,
            fragment: DrateVikFragment,
            groups: List<GroupEntity>,
            selected: MutableSet<Int>
        ) {
            val context = fragment.requireContext()
            // Rows are 56 dp tall, turned into pixels with the screen density, so a density of 2.0
            // gives 112 px.
            val rowHeight = (56 * context.resources.displayMetrics.density).toInt()
            // Filled by the group loop below; the "all" listener reads it at click time, so it
            // sees every group box.
            val boxes = ArrayList<CheckBox>()
            val all = CheckBox(context)
            all.text = fragment.getString(R.string.stats_all_groups)
            all.setTextColor(titleColor)
            // The "all" row is ticked exactly when no group is chosen, a rule both kinds of
            // listener keep.
            all.isChecked = selected.isEmpty()
            // Clicking "all" empties the choice and leaves the row ticked even if the click had
            // unticked it.
            all.setOnClickListener {
                selected.clear()
                all.isChecked = true
                boxes.forEach { it.isChecked = false }
            }
            // The "all" row goes into rowsContainer, while group rows and the empty message go
            // into listContainer.
            rowsContainer.addView(all, LinearLayout.LayoutParams(-1, rowHeight))
            // With no groups, a centred message stands in for the list, and "all" remains the only
            // choice.
            if (groups.isEmpty()) {
                val empty = TextView(context)
                empty.text = fragment.getString(R.string.stats_no_groups)
                empty.setTextColor(secondaryTextColor)
                empty.gravity = Gravity.CENTER
                listContainer.addView(empty, LinearLayout.LayoutParams(-1, -2))
                return
            }
            for (group in groups) {
                val id = group.group_id.toInt()
                val box = CheckBox(context)
                box.text = group.group_name ?: ""
                box.setTextColor(titleColor)
                box.isChecked = id in selected
                box.setOnClickListener {
                    // The box's tick state after the click decides whether it is added or removed.
                    // Unticking the last chosen group ticks "all" again.
                    if (box.isChecked) selected.add(id) else selected.remove(id)
                    all.isChecked = selected.isEmpty()
                }
                boxes.add(box)
                listContainer.addView(box, LinearLayout.LayoutParams(-1, rowHeight))
            }
        }
    }

    /**
     * Set in onCreate; the static helpers and methods return early while it is null.
     */
    var viewModel: DrateVikViewModel? = null
    /**
     * Null means the current view has not been inflated yet; ensureInflated uses this as its
     * once-only flag.
     */
    var rootView: View? = null
    /**
     * The FrameLayout made in onCreateView, used as the parent when the real layout is inflated.
     */
    private var container: FrameLayout? = null

    /**
     * Used both to name chosen groups on the filter button and to prune choices of groups that no
     * longer exist.
     */
    var groupList: List<HabitGroup> = emptyList()
    var pendingDataKey: String? = null

    /**
     * The custom JVM setter names avoid a clash with setRecordsMode(String) below, which also
     * resets the offset and refreshes. Modes are "W", "M" or "Y".
     */
    @set:JvmName("assignRecordsMode")
    var recordsMode = "W"
    @set:JvmName("assignCoinsMode")
    var coinsMode = "W"
    /**
     * Number of periods away from now: 0 is the current period and negatives are earlier ones.
     * Each is reset to 0 when its mode changes.
     */
    var recordsOffset = 0
    var coinsOffset = 0

    var countView: TextView? = null
    var amountView: TextView? = null
    var rankingRangeText: TextView? = null
    @JvmField
    var heatmapScroll: View? = null
    /**
     * -1 means no day is picked, and in that case each heatmap render scrolls to the newest end.
     */
    @JvmField
    var selectedHeatmapIndex = -1
    var legendContainer: LinearLayout? = null
    var emptyView: View? = null
    /**
     * The last values rendered, kept so that a tap can re-render with a new outline and read that
     * day's count.
     */
    private var heatmapValues = IntArray(0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the same instance comes back across configuration changes,
        // along with its saved tab, groups and caches.
        viewModel = ViewModelProvider(this).get(DrateVikViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // Only an empty frame is returned here; the content is added in ensureInflated on resume.
        val frame = FrameLayout(inflater.context)
        container = frame
        return frame
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, but the rootView check means only the first resume after
        // onCreateView does any work.
        ensureInflated()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing rootView makes the next view inflate again instead of returning early; the
        // other fields would otherwise still point into the destroyed hierarchy.
        rootView = null
        container = null
        countView = null
        amountView = null
        rankingRangeText = null
        heatmapScroll = null
    }

    /** Inflates and binds the tab's content once, then starts watching the data. */
    fun ensureInflated() {
        // Returns before onCreateView and after onDestroyView.
        val frame = container ?: return
        if (rootView != null) return
        // Inflated with attachToRoot false and then added explicitly, so root is the inflated view
        // itself.
        val root = layoutInflater.inflate(R.layout.fragment_drate_vik, frame, false)
        frame.addView(root)
        rootView = root
        val viewModel = viewModel ?: return
        // Stored before any period label is built, because periodLabel reads it.
        viewModel.firstDayOfWeek = app.util.AppUtils.getFirstDayOfWeek(requireContext())

        countView = root.findViewById(R.id.drate_vik_count)
        amountView = root.findViewById(R.id.drate_vik_amount)
        rankingRangeText = root.findViewById(R.id.ranking_range_text)
        heatmapScroll = root.findViewById(R.id.heatmap_scroll)

        // Builds one equally weighted tab per entry of MODULES; a tab's click passes its index to
        // selectModule.
        val tabs = root.findViewById<AnalysisModuleTabsView>(R.id.drate_vik_module_tabs)
        val labels = intArrayOf(R.string.stats_tab_overview, R.string.stats_tab_habit, R.string.stats_tab_fine)
        for (index in MODULES.indices) {
            val tab = AppCompatTextView(requireContext())
            tab.text = getString(labels[index])
            tab.gravity = Gravity.CENTER
            tab.setOnClickListener { selectModule(index) }
            tabs.addView(tab, LinearLayout.LayoutParams(0, -1, 1f))
        }

        // Each control gets a DrateVikClickListener holding this fragment and an integer kind that
        // the listener acts on.
        root.findViewById<View>(R.id.drate_vik_group_filter).setOnClickListener(DrateVikClickListener(this, 3))
        root.findViewById<View>(R.id.records_week).setOnClickListener(DrateVikClickListener(this, 0))
        root.findViewById<View>(R.id.records_month).setOnClickListener(DrateVikClickListener(this, 6))
        root.findViewById<View>(R.id.records_year).setOnClickListener(DrateVikClickListener(this, 7))
        root.findViewById<View>(R.id.records_prev).setOnClickListener(DrateVikClickListener(this, 8))
        root.findViewById<View>(R.id.records_next).setOnClickListener(DrateVikClickListener(this, 9))
        root.findViewById<View>(R.id.coins_week).setOnClickListener(DrateVikClickListener(this, 11))
        root.findViewById<View>(R.id.coins_month).setOnClickListener(DrateVikClickListener(this, 1))
        root.findViewById<View>(R.id.coins_year).setOnClickListener(DrateVikClickListener(this, 2))
        root.findViewById<View>(R.id.coins_prev).setOnClickListener(DrateVikClickListener(this, 4))
        root.findViewById<View>(R.id.coins_next).setOnClickListener(DrateVikClickListener(this, 5))
        rankingRangeText?.setOnClickListener(DrateVikClickListener(this, 10))
        // The label comes from the range key stored in the view model; the arrow marks the text as
        // opening a choice.
        rankingRangeText?.text = rangeLabel(viewModel.rankingRange) + " ▾"
        // Layout changes of the heatmap scroller are forwarded to this fragment with kind 1.
        heatmapScroll?.addOnLayoutChangeListener(LayoutChangeListener(1, this))
        root.findViewById<CoinTypeSummaryView>(R.id.coin_type_summary).setTitle(getString(R.string.stats_coin_summary_title))

        // Observers are tied to the view's lifecycle, not the fragment's, so they stop with the
        // view, and a rebuilt view registers fresh ones.
        val owner = viewLifecycleOwner
        // Each stream gets its own DrateVikObserver with a kind number, and that observer applies
        // the value to this fragment.
        fun <T> watch(data: LiveData<T>, kind: Int) {
            val observer = DrateVikObserver(this, kind)
            data.observe(owner) { observer(it) }
        }
        watch(viewModel.recordsChartLiveData, 0)
        watch(viewModel.habitGroupLiveData, 1)
        watch(viewModel.coinsChartLiveData, 2)
        watch(viewModel.coinTypeSummaryLiveData, 3)
        watch(viewModel.rankingLiveData, 4)
        watch(viewModel.heatmapLiveData, 5)
        watch(viewModel.coinTypeLiveData, 6)
        watch(viewModel.currentGroupIncome, 7)
        watch(viewModel.groupIncome, 8)
        watch(viewModel.groupExpense, 9)
        watch(viewModel.recordsNum, 10)
        watch(viewModel.fineSettlementCount, 11)

        // Restores the module saved in the view model. An unknown name gives -1 from indexOf,
        // which is raised to 0, the overview.
        selectModule(MODULES.indexOf(viewModel.tab).coerceAtLeast(0))
        updateRecordsPeriodLabel()
        updateCoinsPeriodLabel()
        renderHabitTypeCards()
        // Both periods are pushed before loading starts, so the first load uses the current modes.
        viewModel.timePeriod = periodOf(recordsMode)
        viewModel.szPeriod = periodOf(coinsMode)
        viewModel.startLoadingData(owner)
    }

    /** Shows the cards of one module: overview (summary, coins, heatmap), habits (records, heatmap), fines (ranking). */
    fun selectModule(index: Int) {
        // Does nothing until the layout is inflated.
        val root = rootView ?: return
        val module = MODULES[index]
        // Keeping the module in the view model lets ensureInflated restore it after the view is
        // rebuilt.
        viewModel?.tab = module
        root.findViewById<AnalysisModuleTabsView>(R.id.drate_vik_module_tabs).selectTab(index)
        // GONE rather than INVISIBLE, so hidden cards take no space.
        fun show(id: Int, visible: Boolean) { root.findViewById<View>(id).visibility = if (visible) View.VISIBLE else View.GONE }
        show(R.id.coin_type_summary, module == "overview")
        show(R.id.coins_card, module == "overview")
        show(R.id.records_card, module == "habit")
        // The heatmap shows for both overview and habit. For index 2 ("fine"), only the ranking
        // card is visible.
        show(R.id.heatmap_card, module != "fine")
        show(R.id.ranking_card, module == "fine")
        // Every module switch reloads the data, including the one made during inflation.
        refreshCurrentModule()
    }

    /** Reloads the data of the module on show. */
    fun refreshCurrentModule() {
        // Asks the view model to refresh all data; the module in view is not passed along.
        viewModel?.refreshAll()
    }

    fun setRecordsMode(mode: String) {
        // A new mode starts again at the current period, and the label is updated before the
        // reload.
        recordsMode = mode
        recordsOffset = 0
        updateRecordsPeriodLabel()
        refreshRecordsData(this)
    }

    fun setCoinsMode(mode: String) {
        coinsMode = mode
        coinsOffset = 0
        updateCoinsPeriodLabel()
        refreshCoinsData(this)
    }

    fun updateRecordsPeriodLabel() {
        // Does nothing before inflation, because rootView is null.
        rootView?.findViewById<TextView>(R.id.records_period_label)?.text = periodLabel(recordsMode, recordsOffset)
        highlightMode(recordsMode, R.id.records_week, R.id.records_month, R.id.records_year)
    }

    fun updateCoinsPeriodLabel() {
        rootView?.findViewById<TextView>(R.id.coins_period_label)?.text = periodLabel(coinsMode, coinsOffset)
        highlightMode(coinsMode, R.id.coins_week, R.id.coins_month, R.id.coins_year)
    }

    /**
     * The button for the active mode becomes bold and the other two normal; the null typeface
     * keeps the default font family.
     */
    private fun highlightMode(mode: String, week: Int, month: Int, year: Int) {
        val root = rootView ?: return
        listOf("W" to week, "M" to month, "Y" to year).forEach { (m, id) ->
            root.findViewById<TextView>(id)?.setTypeface(null, if (m == mode) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
        }
    }

    /** "yyyy-MM-dd ~ MM-dd" for a week, "yyyy-MM" for a month, "yyyy" for a year. */
    fun periodLabel(mode: String, offset: Int): String {
        // Gets the period's bounds from the view model, using Sunday as the first weekday until
        // the view model exists. The week end is printed one millisecond before range[1], so an
        // end at midnight shows as the previous day.
        val range = DrateVikViewModel.periodRange(periodOf(mode), timeFor(mode, offset), viewModel?.firstDayOfWeek ?: Calendar.SUNDAY)
        return when (mode) {
            "M" -> SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(range[0])
            "Y" -> SimpleDateFormat("yyyy", Locale.getDefault()).format(range[0])
            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(range[0]) + " ~ " +
                SimpleDateFormat("MM-dd", Locale.getDefault()).format(range[1] - 1)
        }
    }

    /** Drops chosen groups that no longer exist. */
    fun pruneSelectedGroups() {
        val viewModel = viewModel ?: return
        // Keeps only chosen ids that are still among the current groups; an empty groupList drops
        // every choice.
        val ids = groupList.map { it.group_id.toInt() }.toSet()
        viewModel.selectedGroups.retainAll(ids)
    }

    /** The filter button names the chosen groups, or "all groups". */
    fun renderHabitTypeCards() {
        val button = rootView?.findViewById<TextView>(R.id.drate_vik_group_filter) ?: return
        val selected = viewModel?.selectedGroups ?: emptySet<Int>()
        // Names follow groupList order, and groups without a name are left out of the text.
        val names = groupList.filter { it.group_id.toInt() in selected }.mapNotNull { it.group_name }
        button.text = (if (names.isEmpty()) getString(R.string.stats_all_groups) else names.joinToString(", ")) + " ▾"
    }

    /** Check-ins per slot as one bar each, [slots] bars (7, days of the month, or 12). */
    fun renderRecordsChart(chartMap: HashMap<*, *>, slots: Int, targetTime: Long) {
        // Returns before inflation. Keys are looked up as Int slot numbers from 1 to slots, and a
        // missing slot becomes a zero bar.
        val chart = rootView?.findViewById<BarChart>(R.id.records_chart) ?: return
        val entries = ArrayList<BarEntry>()
        for (slot in 1..slots) entries.add(BarEntry(slot.toFloat(), (chartMap[slot] as Number?)?.toFloat() ?: 0f))
        val set = BarDataSet(getString(R.string.stats_records_title), entries)
        set.setColor(ContextCompat.getColor(requireContext(), R.color.stats_bar))
        // The value set here depends on the slot count: 0.45 for 7, 0.75 for 12, and 0.85
        // otherwise, for example 31 for a month.
        chart.setData(BarData(set).apply { j = if (slots == 7) 0.45f else if (slots == 12) 0.75f else 0.85f })
        chart.invalidate()
    }

    /** Income and expense per slot as stacked bars. */
    fun renderCoinsChart(chartMap: HashMap<*, *>, slots: Int, targetTime: Long) {
        val chart = rootView?.findViewById<BarChart>(R.id.coins_chart) ?: return
        val entries = ArrayList<BarEntry>()
        for (slot in 1..slots) {
            // Each slot's value is cast to a FloatArray. A missing slot gets two zeros, so every
            // slot still has a bar.
            val pair = chartMap[slot] as FloatArray?
            entries.add(BarEntry(slot.toFloat(), floatArrayOf(pair?.get(0) ?: 0f, pair?.get(1) ?: 0f)))
        }
        val set = BarDataSet(getString(R.string.stats_coins_title), entries)
        set.g(ContextCompat.getColor(requireContext(), R.color.stats_income), ContextCompat.getColor(requireContext(), R.color.stats_expense))
        set.z = arrayOf(getString(R.string.stats_income), getString(R.string.stats_expense))
        chart.setData(BarData(set).apply { j = if (slots == 7) 0.45f else if (slots == 12) 0.75f else 0.85f })
        chart.invalidate()
    }

    fun updateCoinTypeSummary() {
        // Only makes the summary view visible; the data itself is not touched here.
        rootView?.findViewById<View>(R.id.coin_type_summary)?.visibility = View.VISIBLE
    }

    /** Net amount of the period, then the group's income and expense. */
    fun updateAmountText(amount: Double) {
        // Group totals read the LiveData values directly, and a missing value shows as 0.
        amountView?.text = formatAmount(amount)
        val viewModel = viewModel ?: return
        rootView?.findViewById<TextView>(R.id.drate_vik_group_totals)?.text =
            getString(R.string.stats_income) + " " + formatAmount(viewModel.groupIncome.value ?: 0.0) + "   " +
                getString(R.string.stats_expense) + " " + formatAmount(viewModel.groupExpense.value ?: 0.0)
    }

    /**
     * Whole numbers print without decimals and others with two: 12.0 gives "12" and 12.5 gives
     * "12.50". NaN fails the equality test, so it goes through the format path, and Locale.US
     * keeps '.' as the decimal point.
     */
    private fun formatAmount(value: Double): String =
        if (value == Math.floor(value) && !value.isInfinite()) value.toLong().toString() else String.format(Locale.US, "%.2f", value)

    /** One row per habit with fines, most fined first; a row opens the habit's data page. */
    fun renderFineRanking(data: RankingData) {
        // Cleared on every render, so rows do not pile up.
        val list = rootView?.findViewById<LinearLayout>(R.id.ranking_list) ?: return
        list.removeAllViews()
        // Only FineRankingItem entries are used, in the order of countItems; an empty result shows
        // a single message row.
        val items = data.countItems.filterIsInstance<FineRankingItem>()
        if (items.isEmpty()) {
            list.addView(TextView(requireContext()).apply { text = getString(R.string.stats_empty) })
            return
        }
        items.forEachIndexed { index, item ->
            val row = TextView(requireContext())
            // For example, the first row reads "1. Title  ×3  −15" for three fines totalling 15.
            row.text = "${index + 1}. ${item.title}  ×${item.count}  −${formatAmount(item.amount)}"
            row.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_primary))
            row.setPadding(0, 12, 0, 12)
            // ClickDispatcher carries kind 12 and this item to the row's click.
            row.setOnClickListener(ClickDispatcher(this, 12, item))
            list.addView(row, LinearLayout.LayoutParams(-1, -2))
        }
    }

    fun openItemDetail(item: FineRankingItem) {
        // The habit's page receives the item's id as the "habit_id" extra.
        startActivity(Intent(requireContext(), ModularHabitDataActivity::class.java).putExtra("habit_id", item.id))
    }

    /** Range choices of the fines ranking; a choice goes through MultiClickListener kind 8. */
    fun showRankingRangeSheet() {
        val dialog = BottomSheetDialog(requireContext())
        val column = LinearLayout(requireContext())
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(32, 24, 32, 24)
        // These keys match the cases of rangeLabel. Each option passes its label and key, together
        // with the dialog, to its listener.
        for (key in arrayOf("week", "month", "year", "all")) {
            val option = TextView(requireContext())
            option.text = rangeLabel(key)
            option.setPadding(0, 24, 0, 24)
            option.setOnClickListener(MultiClickListener(this, Pair(rangeLabel(key), key), dialog, 8))
            column.addView(option, LinearLayout.LayoutParams(-1, -2))
        }
        dialog.setContentView(column)
        dialog.show()
    }

    /**
     * Any key other than "week", "month" or "year" is labelled as the whole range.
     */
    private fun rangeLabel(key: String): String = getString(when (key) {
        "week" -> R.string.stats_range_week
        "month" -> R.string.stats_range_month
        "year" -> R.string.stats_range_year
        else -> R.string.stats_range_all
    })

    /** Day cells in week columns, oldest left; darker for more check-ins; a tap shows the day's count. */
    fun renderActivityHeatmap(values: IntArray) {
        // Stored before the inflation check, so a later tap still has the values.
        heatmapValues = values
        val grid = rootView?.findViewById<LinearLayout>(R.id.heatmap_grid) ?: return
        grid.removeAllViews()
        val density = resources.displayMetrics.density
        // Cells are 14 dp with a 2 dp margin on each side, so cells are 18 dp apart.
        val cell = (14 * density).toInt()
        val gap = (2 * density).toInt()
        // Raised to at least 1, so the fraction below never divides by zero, even with no data or
        // only zeros.
        val max = (values.maxOrNull() ?: 0).coerceAtLeast(1)
        val empty = ContextCompat.getColor(requireContext(), R.color.stats_heat_empty)
        val full = ContextCompat.getColor(requireContext(), R.color.stats_heat_full)
        var column: LinearLayout? = null
        values.forEachIndexed { index, count ->
            if (index % 7 == 0) {
                column = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
                grid.addView(column)
            }
            val view = View(requireContext())
            val fraction = count.toFloat() / max
            view.background = GradientDrawable().apply {
                cornerRadius = 3 * density
                // Any non-zero count gets at least 35% of the way to the full colour; for example,
                // 5 out of a max of 10 gives 0.35 + 0.325 = 0.675.
                setColor(if (count == 0) empty else blend(empty, full, 0.35f + 0.65f * fraction))
                // The picked day gets a dark grey outline as wide as the gap.
                if (index == selectedHeatmapIndex) setStroke(gap, Color.DKGRAY)
            }
            view.setOnClickListener { selectHeatmapDay(index) }
            // column is set here because index 0 creates it before any cell is added.
            column!!.addView(view, LinearLayout.LayoutParams(cell, cell).apply { setMargins(gap, gap, gap, gap) })
        }
        // With no day picked, the newest weeks (right end) are brought into view.
        if (selectedHeatmapIndex == -1) heatmapScroll?.post(FragmentRunnable(this, 0))
    }

    /**
     * Blends each channel linearly and drops alpha; with f = 0.5, a red of 0 and one of 200 give
     * 100.
     */
    private fun blend(from: Int, to: Int, f: Float): Int = Color.rgb(
        (Color.red(from) + (Color.red(to) - Color.red(from)) * f).toInt(),
        (Color.green(from) + (Color.green(to) - Color.green(from)) * f).toInt(),
        (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f).toInt()
    )

    fun selectHeatmapDay(index: Int) {
        // The last value is today and index 0 is size − 1 days ago; with 365 values, index 360 is
        // four days ago. An index out of range shows a count of 0, and the re-render moves the
        // outline without scrolling.
        selectedHeatmapIndex = index
        val day = Calendar.getInstance()
        day.add(Calendar.DAY_OF_MONTH, index - (heatmapValues.size - 1))
        rootView?.findViewById<TextView>(R.id.heatmap_title)?.text = getString(R.string.stats_heat_day,
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(day.time), heatmapValues.getOrElse(index) { 0 })
        renderActivityHeatmap(heatmapValues)
    }

    fun scrollHeatmapToToday() {
        // Scrolls only if the view is a HorizontalScrollView; scrolling fully right shows the
        // newest weeks.
        val scroll = heatmapScroll as? android.widget.HorizontalScrollView ?: return
        scroll.fullScroll(View.FOCUS_RIGHT)
    }

    // ---- habit-type switch (good / bad habits) ----

    fun clearChart() {
        // Empties both charts until new data is rendered.
        rootView?.findViewById<BarChart>(R.id.records_chart)?.clear()
        rootView?.findViewById<BarChart>(R.id.coins_chart)?.clear()
    }

    fun clearSelectionCache() {
        // Empties the view model's coin-type display and ranking caches.
        viewModel?.coinTypeDisplayCache?.clear()
        viewModel?.rankingCache?.clear()
    }

    /**
     * Both this and loadChartData below only trigger a full refresh.
     */
    fun loadHabitList() = refreshCurrentModule()

    /**
     * Only updates the filter button text.
     */
    fun updateHabitTabs() = renderHabitTypeCards()

    /** Income and expense colour keys under the coins chart. */
    fun updateLegend() {
        // Rebuilt from scratch on each call; does nothing while no container is set.
        val legend = legendContainer ?: return
        legend.removeAllViews()
        listOf(R.string.stats_income to R.color.stats_income, R.string.stats_expense to R.color.stats_expense).forEach { (text, color) ->
            legend.addView(TextView(requireContext()).apply {
                this.text = getString(text)
                setTextColor(ContextCompat.getColor(requireContext(), color))
            })
        }
    }

    fun loadChartData() = refreshCurrentModule()

    fun selectChart(index: Int) {
        // Only stores the index in the view model.
        viewModel?.selectedIndex = index
    }
}
