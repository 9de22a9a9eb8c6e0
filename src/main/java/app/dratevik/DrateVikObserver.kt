/*
 * Routes updates from the chart view model into a DrateVikFragment, with one observer instance for
 * each kind code. Each branch casts the incoming value to the type it expects and calls the
 * fragment's matching render or update method inside with(fragment). It catches any Throwable, so
 * a bad update is reported under a tag naming that observer and does not crash the screen. Kinds 0
 * and 2 share the same bar-count logic for the records and coins charts. Kind 6 watches the coin
 * types and drops the view model's coin-type caches when they change.
 */
package app.dratevik

import android.util.Log
import android.view.View
import app.chart.DrateVikViewModel
import app.chart.RankingData
import app.dratevik.event.ChartData
import app.privivik.CoinIcons
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.chart.CoinTypeSummaryView
import com.peldelin.todolist.plan.wish.ui.fragment.chart.DrateVikFragment
import java.util.Calendar

/**
 * The kind selects the branch in invoke, and any kind above 10 falls to the fine-settlement count
 * branch.
 */
class DrateVikObserver(
    val fragment: DrateVikFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> with(fragment) {
                value as ChartData?
                try {
                    // The elapsed nanoseconds are divided by 1,000,000 for the log, so 2,500,000
                    // ns is logged as 2.5ms.
                    val t = System.nanoTime()
                    // The bar count follows timePeriod: 1 and any unlisted value give 7, 3 gives
                    // 12, and 2 gives the number of days in the month of targetTime, for example
                    // 29 for a leap-year February.
                    val maxDayOfMonth = when(viewModel!!.timePeriod) {
                        1 -> 7 // Week
                        2 -> { // Month
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = value!!.targetTime
                            calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                        }
                        3 -> 12 // Year
                        else -> 7
                    }
                    // Only the month case has dereferenced value before this line, so for the
                    // other periods this !! is what turns a null update into a reported error.
                    renderRecordsChart(value!!.chartMap, maxDayOfMonth, value.targetTime)
                    Log.d("LP_PERF", "DrateVikFragment renderRecordsChart took: ${(System.nanoTime() - t) / 1_000_000.0}ms")
                } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.timeCombinedCoinObserver", e) }
                Unit
            }
            1 -> with(fragment) {
                value as List<HabitGroup>?
                try {
                    b_2.y(value)
                    // groupList is assigned first, and a null list becomes empty, so the prune and
                    // render calls that follow run after the new list is in place.
                    groupList = value ?: emptyList(); pruneSelectedGroups(); renderHabitTypeCards()
                } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.habitGroupObserver", e) }
                Unit
            }
            2 -> with(fragment) {
                value as ChartData?
                try {
                    val t = System.nanoTime()
                    // This uses the same mapping as kind 0 but reads szPeriod, so the coins chart
                    // can show a different period than the records chart.
                    val maxDayOfMonth = when(viewModel!!.szPeriod) {
                        1 -> 7 // Week
                        2 -> { // Month
                            val calendar = Calendar.getInstance()
                            calendar.timeInMillis = value!!.targetTime
                            calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                        }
                        3 -> 12 // Year
                        else -> 7
                    }
                    renderCoinsChart(value!!.chartMap, maxDayOfMonth, value.targetTime)
                    Log.d("LP_PERF", "DrateVikFragment renderCoinsChart took: ${(System.nanoTime() - t) / 1_000_000.0}ms")
                } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.szCombinedCoinObserver", e) }
                Unit
            }
            3 -> with(fragment) {
                value as List<CoinTypeSummaryEntry>?
                try {
                    val coinTypeSummaryView = rootView?.findViewById<CoinTypeSummaryView>(R.id.coin_type_summary)
                    // Items are submitted only on the overview tab, after updateCoinTypeSummary
                    // runs; on any other tab the view is hidden and the list is not used.
                    if (viewModel?.tab == "overview") {
                        updateCoinTypeSummary(); coinTypeSummaryView?.submitSummaryItems(value!!)
                    } else {
                        coinTypeSummaryView?.visibility = View.GONE
                    }
                } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.coinTypeSummaryObserver", e) }
                Unit
            }
            4 -> with(fragment) {
                value as RankingData?
                try { renderFineRanking(value!!) } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.rankingObserver", e) }
                Unit
            }
            5 -> with(fragment) {
                value as IntArray?
                try {
                    renderActivityHeatmap(value!!)
                } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.heatmapObserver", e) }
                Unit
            }
            6 -> with(fragment) {
                value as List<CoinType>?
                try {
                    // CoinIcons is updated before the change check, so it takes every emission,
                    // including the first.
                    CoinIcons.coinTypes = value!!
                    // Each id:icon pair is joined with "|", so types 1/star and 2/moon give
                    // 1:star|2:moon, and a change in order, id or icon yields a new key.
                    val key = value.joinToString("|") { "${it.id}:${it.icon}" }
                    val pendingKey = pendingDataKey
                    // The first emission only records the key; the caches are cleared and the
                    // module is refreshed only when a later key differs from it.
                    if (pendingKey == null) {
                        pendingDataKey = key
                    } else if (!pendingKey.equals(key)) {
                        pendingDataKey = key
                        // Drop the cached coin type displays so they are built again
                        val drateVikViewModel = viewModel
                        if (drateVikViewModel != null) {
                            // Cache clearing has its own catch, so a failure there is logged and
                            // refreshCurrentModule still runs.
                            try {
                                drateVikViewModel.coinTypeDisplayCache.clear()
                                drateVikViewModel.cachedCoinTypeDisplay = null
                                drateVikViewModel.cachedCoinTypeSummary = null
                            } catch (e: Throwable) {
                                DrateVikViewModel.logError("invalidateCoinTypeDisplayCache", e)
                            }
                        }
                        refreshCurrentModule()
                    }
                } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.coinTypeObserver", e) }
                Unit
            }
            7 -> with(fragment) {
                value as Double?
                try { updateAmountText(value!!) } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.currentGroupIncomeObserver", e) }
                Unit
            }
            8 -> with(fragment) {
                value as Double?
                try {
                    // The group income is only null-checked here
                    value!!
                } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.groupIncomeObserver", e) }
                Unit
            }
            9 -> with(fragment) {
                value as Double?
                try {
                    // The group expense is only null-checked here
                    value!!
                } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.groupExpenseObserver", e) }
                Unit
            }
            10 -> with(fragment) {
                value as Int?
                try { countView?.text = value!!.toString() } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.recordsNumObserver", e) }
                Unit
            }
            else -> with(fragment) {
                value as Int?
                try { if (viewModel?.tab == "fine") countView?.text = value!!.toString() } catch (e: Throwable) { DrateVikFragment.reportError("DrateVikFragment.fineSettlementCountObserver", e) }
                Unit
            }
        }
    }
}
