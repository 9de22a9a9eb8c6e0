package V5

import android.widget.TextView
import app.dialog.habit.HabitWithRecordLoader
import com.peldelin.todolist.plan.wish.R
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Loads the habit of the data screen with its records (off the main thread, through
 * HabitWithRecordLoader), then shows it: title, the records behind the bar chart, the default coin
 * amount (when [withCoinData]) and the year heatmap's levels (records per day, at most 3).
 * [withStats] reads the database instead of the widget cache. Nothing starts while a load runs.
 */
class HabitDataLoadTask(
    val activity: ModularHabitDataActivity,
    val withCoinData: Boolean,
    val withStats: Boolean,
    val completion: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (activity.loading) return
        activity.loading = true
        try {
            val data = withContext(Dispatchers.IO) { HabitWithRecordLoader(withStats, activity).load() } ?: return
            val habit = data.habitWithRecord.habitsEntity ?: return
            activity.habit = habit
            activity.records = data.habitWithRecord.habitsRecordEntityList
            @Suppress("UNCHECKED_CAST")
            activity.dataPoints = data.parsedTimesMillis as List<Number>
            if (withCoinData) activity.defaultCoins = habit.coins
            activity.findViewById<TextView>(R.id.natify_info_title_edit_view)?.text = habit.content
            activity.heatmapView?.let { heatmap ->
                heatmap.levelByDate.clear()
                val counts = data.heatmapRecordCounts
                for (i in 0 until counts.size()) {
                    heatmap.levelByDate[counts.keyAt(i)] = minOf(counts.valueAt(i), 3)
                }
                heatmap.invalidate()
                // A long press on a day opens the habit's backfill sheet for that day.
                heatmap.setOnDotLongClickListener(app.dialog.habit.ToolbarMenuHolder(0, activity))
            }
            activity.updatePeriodLabel()
            activity.refreshChart(activity.periodType)
            activity.scrollToCurrent()
        } finally {
            activity.loading = false
        }
    }
}
