package Q5

import android.view.View
import com.peldelin.todolist.plan.wish.ui.activity.chart.DrateVikActivity
import java.util.Calendar

/**
 * Clicks of the older statistics screen, by [kind]: 0 back; for the all-coins chart 1 switches
 * between the net and the income / expense bars, 2 steps one period back, 3 one forward; for the
 * habits' chart 4, 5 and 6 the same.
 */
class ClickAction(private val activity: DrateVikActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val viewModel = activity.viewModel ?: return
        val binding = activity.binding ?: return
        when (kind) {
            0 -> activity.finish()
            1 -> {
                activity.typeSelectionB = 1 - activity.typeSelectionB
                viewModel.secondaryStats.value?.let { ChartCallback(activity, 4).invoke(it) }
            }
            2, 3 -> {
                val time = shift(viewModel.secondaryPeriod, viewModel.secondaryTime, if (kind == 2) -1 else 1)
                activity.updateDateLabel(time, viewModel.secondaryPeriod, activity.secondaryLabel)
                viewModel.loadSecondaryStats(viewModel.secondaryPeriod, time, null, viewModel.selectedGroup)
                binding.secondaryNextButton.visibility = if (before(viewModel.secondaryPeriod, time)) View.VISIBLE else View.GONE
            }
            4 -> {
                activity.typeSelectionA = 1 - activity.typeSelectionA
                viewModel.primaryStats.value?.let { ChartCallback(activity, 1).invoke(it) }
            }
            5, 6 -> {
                val time = shift(viewModel.primaryPeriod, viewModel.primaryTime, if (kind == 5) -1 else 1)
                activity.updateDateLabel(time, viewModel.primaryPeriod, activity.primaryLabel)
                viewModel.loadPrimaryStats(viewModel.primaryPeriod, time, null, viewModel.selectedGroup)
                binding.primaryNextButton.visibility = if (before(viewModel.primaryPeriod, time)) View.VISIBLE else View.GONE
            }
        }
    }

    /** [time] moved by [steps] weeks, months or years. */
    private fun shift(period: Int, time: Long, steps: Int): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        calendar.add(when (period) { 2 -> Calendar.MONTH; 3 -> Calendar.YEAR; else -> Calendar.WEEK_OF_YEAR }, steps)
        return calendar.timeInMillis
    }

    /** Whether the period holding [time] comes before the one holding the screen's start time (a later one is left to show). */
    private fun before(period: Int, time: Long): Boolean {
        val now = Calendar.getInstance().apply { timeInMillis = activity.currentTime }
        val then = Calendar.getInstance().apply { timeInMillis = time }
        return when (period) {
            2 -> then[Calendar.YEAR] * 12 + then[Calendar.MONTH] < now[Calendar.YEAR] * 12 + now[Calendar.MONTH]
            3 -> then[Calendar.YEAR] < now[Calendar.YEAR]
            else -> o6.DateUtils.getWeekStart(time).time < o6.DateUtils.getWeekStart(activity.currentTime).time
        }
    }
}
