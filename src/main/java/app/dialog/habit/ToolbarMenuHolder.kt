package app.dialog.habit

import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import java.util.Calendar

/**
 * Long press on a day of the statistics heatmap (the day as yyyyMMdd, -1 for none). Kind 1, the
 * wish screen, kind 0, the habit screen: opens that screen's backfill sheet for that day, with the
 * run of recorded days just before it as the streak a backfill would continue.
 */
class ToolbarMenuHolder(
    private val kind: Int,
    private val activity: android.app.Activity,
    /** Runs when the habit sheet closes (kind 0). */
    private val onClosed: (() -> Unit)? = null,
) : (Int, Int) -> Unit {

    override fun invoke(position: Int, dateKey: Int) {
        if (dateKey == -1) return
        val day = Calendar.getInstance().apply {
            clear()
            set(dateKey / 10000, dateKey / 100 % 100 - 1, dateKey % 100, 12, 0, 0)
        }
        val levels = if (kind == 1) (activity as ModularWishDataActivity).heatmapView?.levelByDate
            else (activity as ModularHabitDataActivity).heatmapView?.levelByDate
        var streak = 0
        val previous = day.clone() as Calendar
        while (true) {
            previous.add(Calendar.DAY_OF_MONTH, -1)
            val key = previous.get(Calendar.YEAR) * 10000 + (previous.get(Calendar.MONTH) + 1) * 100 +
                previous.get(Calendar.DAY_OF_MONTH)
            if ((levels?.get(key) ?: 0) <= 0) break
            streak++
        }
        BackfillDialogFunction(kind, activity).also { it.onClosed = onClosed }.invoke(day.timeInMillis, streak)
    }
}
