package app.habits.dao

import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity

/**
 * Bar picks on the habit data chart: a bar with a value stays picked for 3 s (the activity's
 * scrollTask then clears it); a pick without a value clears the chart's pick at once. [kind] tells
 * which chart built it.
 */
class ChartValueSelectedListener(val kind: Int, val activity: ModularHabitDataActivity) : OnChartValueSelectedListener {
    override fun k(entry: Entry?) {
        val handler = activity.mainHandler
        handler.removeCallbacks(activity.scrollTask)
        if (entry != null && entry.a() != 0.0f) {
            handler.postDelayed(activity.scrollTask, 3000L)
            return
        }
        activity.scrollTask.run()
    }

    override fun j() {
        activity.mainHandler.removeCallbacks(activity.scrollTask)
    }
}
