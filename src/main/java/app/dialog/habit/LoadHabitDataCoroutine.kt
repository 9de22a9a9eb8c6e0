/*
 * Loads a habit's statistics off the main thread and binds them into the data screen.
 * HabitWithRecordLoader does the IO work, and a null result finishes the activity. The rest runs
 * in the caller's context. It sets activity state that later steps and actions read: the habit,
 * theme colors, records, data points and default coins. It fills the heatmap, metrics, coin-type
 * summary and trend chart, then starts loading the diary cards. A long-click on a heatmap dot
 * opens the backfill dialog, whose callback rebuilds the diary cards. Each step logs its duration,
 * and any exception is logged and swallowed.
 */
package app.dialog.habit

import android.os.SystemClock
import android.util.Log
import android.widget.LinearLayout
import app.icons.IconRepository
import app.util3.AppUtils
import com.bumptech.glide.c_2
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.entity.HabitHistoricRecordsEntity
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.chart.CoinTypeSummaryView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * refreshOnLoad scrolls the heatmap to the current period after binding. fullReload is passed
 * unchanged to HabitWithRecordLoader.
 */
internal suspend fun ModularHabitDataActivity.loadHabitData(refreshOnLoad: Boolean, fullReload: Boolean) {
        try {
            val tLoadStart = SystemClock.elapsedRealtime()
            Log.d("HabitDataPerf", "loadData coroutine START (since onCreate: +${tLoadStart - startTime}ms)")

            val tIoStart = SystemClock.elapsedRealtime()
            val computed = withContext(Dispatchers.IO) {
                val data = HabitWithRecordLoader(
                    fullReload, this@loadHabitData
                ).load() ?: return@withContext null
                data
            }
            Log.d("HabitDataPerf", "IO total: ${SystemClock.elapsedRealtime() - tIoStart}ms")

            // Without data, the activity finishes before any view or state is touched.
            if (computed == null) { finish(); return }

            // Markers computed in IO (no need for main thread)
            @Suppress("UNCHECKED_CAST") val markers = computed.heatmapEntries as List<HeatmapEntry>

            // ── UI binding (main thread): assign all UI elements ─────────────
            val tUiStart = SystemClock.elapsedRealtime()
            val w = computed.habitWithRecord
            val habit = w.habitsEntity!!
            this.habit = habit
            // loading is true only for habits_status 1 or 2.
            loading = habit.habits_status == 1 || habit.habits_status == 2

            val tHeatmapStart = SystemClock.elapsedRealtime()
            // 热力图：每个圆点对应单个日期
            // Keys are encoded as year * 10000 + month * 100 + day
            heatmapView?.apply {
                // Both maps are cleared so that dates from an earlier load do not remain.
                levelByDate.clear()
                dataByDate.clear()
                for (p in markers) {
                    // For year Y, month 12 and day 5, the key is Y*10000 + 1205.
                    val key = p.year * 10000 + p.month * 100 + p.day
                    levelByDate.put(key, p.level)
                }
            }
            for (i in 0 until computed.heatmapRecordCounts.size()) {
                val key = computed.heatmapRecordCounts.keyAt(i)
                // Each count key is split into year, month and day and then re-encoded the same
                // way, so dataByDate and levelByDate share one key scheme.
                val y = key / 10000
                val m = (key / 100) % 100
                val d = key % 100
                heatmapView?.dataByDate?.put(y * 10000 + m * 100 + d, computed.heatmapRecordCounts.valueAt(i))
            }
            Log.d("HabitDataPerf", "  UI: heatmap setData loop (${markers.size} entries): ${SystemClock.elapsedRealtime() - tHeatmapStart}ms")

            // Title
            findViewById<android.widget.TextView>(R.id.tv_data_title).text = habit.content ?: "Habit"

            // Theme
            val theme = IconRepository.getInstance(HabitsApplication.getContext()).getThemeByName(habit.icon_theme_color)
            // barColor has to be set before the heatmap colors below and the diary cards read it.
            barColor = theme.normalColor
            emptyBarColor = theme.lessColor

            // Metrics
            findViewById<android.widget.TextView>(R.id.tv_total_coin).text = AppUtils.formatNumberOrDefault(computed.totalCoin, "0")
            findViewById<android.widget.TextView>(R.id.tv_total_count).text = computed.totalRecords.toString()
            // Streaks
            findViewById<android.widget.TextView>(R.id.tv_streak).text = computed.currentStreak.toString()
            findViewById<android.widget.TextView>(R.id.tv_longest_streak).text = computed.bestStreak.toString()
            // repeat_unit 2, 3, 5 and 6 label streaks in weeks, months, hours and years. Every
            // other value labels them in days.
            val streakLabel = when (habit.repeat_unit) {
                2 -> getString(R.string.habit_stat_week)
                3 -> getString(R.string.habit_stat_month)
                5 -> getString(R.string.label_hour)
                6 -> getString(R.string.habit_stat_year)
                else -> getString(R.string.label_day)
            }
            findViewById<android.widget.TextView>(R.id.tv_streak_label).text = streakLabel
            findViewById<android.widget.TextView>(R.id.tv_longest_streak_label).text = streakLabel
            Log.d("HabitDataPerf", "  UI: metrics+streak bind: ${SystemClock.elapsedRealtime() - tHeatmapStart}ms")

            // Refresh heatmap
            val tRefreshStart = SystemClock.elapsedRealtime()
            heatmapView?.apply {
                // New colors are applied, then the view re-measures and redraws with the maps
                // filled above.
                setLevelColors(barColor, emptyBarColor)
                requestLayout()
                invalidate()
            }
            if (refreshOnLoad) scrollToCurrent()
            Log.d("HabitDataPerf", "  UI: heatmap refreshView: ${SystemClock.elapsedRealtime() - tRefreshStart}ms")

            // CoinType summary — records are mapped here, the view is filled in a coroutine
            val tSummaryStart = SystemClock.elapsedRealtime()
            val summaryView = findViewById<CoinTypeSummaryView>(R.id.coinTypeSummary)
            // Each record is copied with its own id, time, coin and coin type, plus the habit-wide
            // coins, coins_str (null becomes empty) and theme. A null record list gives an empty
            // list.
            val historicRecords = w.habitsRecordEntityList.let {
                if (it != null)
                    it.map { mode ->
                        HabitHistoricRecordsEntity().apply {
                            this.record_id = mode.record_id
                            this.record_time = mode.record_time
                            this.real_coin = mode.real_coin
                            this.coins = habit.coins
                            this.coins_str = habit.coins_str ?: ""
                            this.coinTypeUUID = mode.notNullCoinTypeUUID
                            this.icon_theme_color = habit.icon_theme_color
                        }
                    } else emptyList()
            }
            summaryView?.setTitle(getString(R.string.coin_type_summary_title))
            summaryView?.showSignedAmount = true

            summaryView?.let { view ->
                val ctUUID = c_2.E(habit.coinTypeUUID)
                // The summary is filled in a coroutine launched in the current coroutine's
                // context, so it is cancelled along with this load.
                CoroutineScope(currentCoroutineContext()).launch {
                    view.updateCoinSummary(historicRecords, ctUUID)
                }
            }
            Log.d("HabitDataPerf", "  UI: coinTypeSummary map+dispatch (${historicRecords.size} records): ${SystemClock.elapsedRealtime() - tSummaryStart}ms")

            // State for later actions
            records = w.habitsRecordEntityList
            dataPoints = computed.parsedTimesMillis as List<Number>
            defaultCoins = habit.coins
            // 折线图：默认显示周（W）
            val tTrendStart = SystemClock.elapsedRealtime()
            switchPeriod("W")
            Log.d("HabitDataPerf", "  UI: setTrendMode(W): ${SystemClock.elapsedRealtime() - tTrendStart}ms")

            Log.d("HabitDataPerf", "  UI bind total: ${SystemClock.elapsedRealtime() - tUiStart}ms")

            // ── Heatmap long-click ────────────────────────────────────────
            heatmapView?.setOnDotLongClickListener { entityId, dateKey ->
                if (dateKey == -1) return@setOnDotLongClickListener
                backfillDialogPredicate(
                    dateKey,
                    {
                        // After the dialog's action, the diary list is rebuilt on the main
                        // dispatcher. The card title is the habit_name string resource, not the
                        // habit's content.
                        val launcher = findViewById<LinearLayout>(R.id.diary_list)
                        CoroutineScope(Dispatchers.Main).launch {
                            bindDiaryCards(launcher, getString(R.string.habit_name))
                        }
                    },
                    this
                )
            }

            // ── Diary cards (query in IO, then inflate) ────────────────────
            val habitTitle = habit.content ?: "打卡"
            val diar = findViewById<LinearLayout>(R.id.diary_list)
            if (diar != null) {
                // Cards are built in a launched coroutine, so their database query does not hold
                // up the rest of this method.
                CoroutineScope(currentCoroutineContext()).launch {
                    bindDiaryCards(diar, habitTitle)
                }
            }

            Log.d("HabitDataPerf", "══════ loadData total (since onCreate): ${SystemClock.elapsedRealtime() - startTime}ms ══════")
        } catch (e: Exception) {
            android.util.Log.e("ModularHabitDataActivity", "${Thread.currentThread().name}:Exception loading habit data: ${e.message}")
        }
}
