package app.dialog.habit

import app.helpers.AppUtils
import app.util.CancellableTask
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.ui.activity.setting.SettingsActivity

/**
 * The settings screen's first-day-of-week list (MultiClickListener kind 3): the chosen row index
 * arrives as text; the day is stored 1-based (1 = days[0], Monday) in status/FirstDayOfWeek and in
 * the shared holder [firstDay], the app's current value takes it as a Calendar DAY_OF_WEEK, and
 * the setting row shows its name.
 */
class FirstDayOfWeekCallback(
    private val activity: SettingsActivity,
    private val firstDay: IntArray,
    private val days: Array<String>,
    private val kind: Int
) : CancellableTask {

    override fun onMessage(data: String) {
        val index = data.toIntOrNull() ?: return
        if (index !in days.indices) return
        val day = index + 1
        firstDay[0] = day
        AppUtils.setSharedPrefString(activity, "status", "FirstDayOfWeek", day.toString())
        HabitsApplication.dataVersion = day % 7 + 1
        activity.firstDayText?.text = days[index]
    }

    override fun cancel() {
    }
}
