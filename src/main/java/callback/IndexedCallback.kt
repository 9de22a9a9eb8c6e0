package callback

import com.peldelin.todolist.plan.wish.ui.activity.SingleHabitChartActivity
import model.HabitDayStat

/**
 * Callbacks of the chart screens, picked by index. Index 8 (the single-habit chart): the loaded
 * slots and their count build the bar chart.
 */
class IndexedCallback(private val index: Int, private val target: Any) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        if (index == 8 && value is Pair<*, *>) {
            val activity = target as SingleHabitChartActivity
            activity.setupCombinedTimesChart(value.first as HashMap<Int, HabitDayStat>, activity.chart_time_unit, value.second as Int)
        }
    }
}
