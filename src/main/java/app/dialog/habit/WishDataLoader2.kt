/*
 * Loads a wish's summary data on the IO dispatcher, then writes it into ModularWishDataActivity:
 * heatmap levels and mood counts, theme colors, totals, the coin-type summary and the record state
 * the activity keeps. If the loader returns null, the activity is finished and nothing else runs.
 * Two follow-up coroutines start on MainScope, one for the coin summary and one for the diary
 * list. The diary list, loaded through DiaryEntryLoader, depends on barColor being set here first.
 */
package app.dialog.habit

import android.util.Log
import android.widget.LinearLayout
import android.widget.TextView
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.HistoricRecordsEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.chart.CoinTypeSummaryView
import app.icons.DotThemeRepository
import app.text.parseDoubleLoose
import app.util3.AppUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.absoluteValue

class WishDataLoader2(
    private val activity: ModularWishDataActivity,
    private val refresh: Boolean
) {

    suspend fun load() {
        try {
            val d = withContext(Dispatchers.IO) {
                WishDataLoader(activity)()
            } ?: run {
                activity.finish(); return
            }

            val fallback = d.coinFallback
            val records = d.records
            val type = d.title
            val moods = d.moodCounts
            // A wish status of 0 marks the activity as pending, and a missing wish leaves the flag
            // false.
            activity.pending = activity.wish?.status == 0

            activity.heatmapView?.let {
                // Both maps are cleared before they are refilled, so days missing from the new
                // data do not keep their old values.
                it.levelByDate.clear()
                it.dataByDate.clear()
            }

            // Each date is keyed as the single integer y*10000 + m*100 + d, the same layout the
            // mood keys below are rebuilt into.
            d.heatmapDots.forEach { key ->
                activity.heatmapView?.levelByDate?.set(key.y * 10000 + key.m * 100 + key.d, key.level)
            }

            // Keys are encoded as yyyyMMdd
            (0 until moods.size()).forEach { i ->
                val k = moods.keyAt(i)
                val y = k / 10000
                val m = k / 100 % 100
                val day = k % 100
                activity.heatmapView?.dataByDate?.set(y * 10000 + m * 100 + day, moods.valueAt(i))
            }
            activity.findViewById<TextView>(R.id.type_tv).text = type

            val theme = DotThemeRepository.getInstance(HabitsApplication.instance).getThemeByName(d.themeName)
            // Both colors must be set before setLevelColors below, and before DiaryEntryLoader
            // tints its dots with barColor.
            activity.barColor = theme.normalColor
            activity.barEmptyColor = theme.lessColor
            activity.findViewById<TextView>(R.id.time_tv).text = AppUtils.formatNumberOrDefault(d.totalTimes, "0")
            activity.findViewById<TextView>(R.id.celebrate_tv).text = d.celebrateCount.toString()
            activity.heatmapView?.setLevelColors(activity.barColor, activity.barEmptyColor)
            activity.heatmapView?.apply { requestLayout(); invalidate() }
            // Only a refreshing load scrolls the heatmap back to today.
            if (refresh) activity.scrollToToday()

            val coinTypeView = activity.findViewById<CoinTypeSummaryView?>(R.id.coin_type_view)
            val newRecords = records.orEmpty().map {
                HistoricRecordsEntity().apply {
                    coinTypeUUID = it.notNullCoinTypeUUID
                    real_coin = it.real_coin
                    // A real_coin of -5 gives 5.0, and text that does not parse uses the fallback,
                    // so a fallback of 2 gives 2.0.
                    value = (it.real_coin.parseDoubleLoose() ?: fallback.toDouble()).absoluteValue
                }
            }
            coinTypeView?.setTitle(activity.getString(R.string.label_all_wish))
            if (coinTypeView != null) {
                // Copied into a set, so each duplicate coin type is passed only once.
                val coinTypes = d.coinTypes.toSet()
                MainScope().launch { coinTypeView.updateCoinSummary(newRecords, coinTypes) }
            }

            activity.records = records
            activity.recordValues = d.recordValues
            activity.coinFallback = fallback
            activity.setMode("W")
            activity.heatmapView?.setOnDotLongClickListener(
                ToolbarMenuHolder(1, activity)
            )

            activity.findViewById<LinearLayout?>(R.id.diary_items_layout)?.let {
                // The diary entries are titled with the same wish title that is shown in type_tv.
                MainScope().launch { DiaryEntryLoader(it, activity, type).load() }
            }
        } catch (e: Exception) {
            val content = "Exception loading wish data: ${e.message}"
            Log.e("ModularWishDataActivity", "${Thread.currentThread().name}:$content")
        }
    }
}
