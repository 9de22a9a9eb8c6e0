/*
 * Reads a habit's check-in records on the calling worker, then fills the single-habit chart screen
 * on the UI thread. The query finishes before any view is touched. The heat map, target time and
 * times chart change only inside runOnUiThread, and after them the view model is asked for chart
 * data at the current time.
 */
package habitchart

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.ui.activity.SingleHabitChartActivity
import kotlinx.coroutines.CoroutineScope
import viewmodel.ChartViewModel
import java.util.Calendar
import kotlin.coroutines.Continuation

/**
 * The single-habit chart screen's first load (launched on a worker by x8.B_2): the habit's
 * check-in days go into the heat map, then the time chart is set up on this week.
 */
class HabitChartLoadTask(private val activity: SingleHabitChartActivity, private val completion: Continuation<*>?) :
    (CoroutineScope, Continuation<Unit>) -> Any? {
    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val days = ArrayList<String>()
        HabitsDataBase.getInstance().openHelper.readableDatabase
            .query("SELECT record_time FROM HabitsRecord WHERE habits_id = ?", arrayOf<Any>(ChartViewModel.habitId)).use { cursor ->
                while (cursor.moveToNext()) cursor.getString(0)?.let { days.add(it) }
            }
        activity.runOnUiThread {
            for (day in days) {
                // The first ten characters are split on dashes into year, month and day; a record
                // with any part missing or not a number is skipped.
                val parts = day.take(10).split("-")
                val year = parts.getOrNull(0)?.toIntOrNull() ?: continue
                val month = parts.getOrNull(1)?.toIntOrNull() ?: continue
                val date = parts.getOrNull(2)?.toIntOrNull() ?: continue
                activity.data_chart.addContribution(year, month, date, 1)
            }
            // Redrawn once, after every contribution has been added.
            activity.data_chart.invalidate()
            // Set before loadChartData, which is passed this value as the target time.
            activity.mTimeTargetTime = Calendar.getInstance().timeInMillis
            activity.initTimesChart()
            activity.drateVikViewModel?.loadChartData(1, activity.mTimeTargetTime, null, ChartViewModel.habitId, true)
        }
        return Unit
    }
}
