package H4

import android.widget.HorizontalScrollView
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity

/** Scrolls the year heatmap so today's column sits in the middle (nothing when today is not in the shown year). [kind] tells which screen built it. */
class HeatmapScrollTask(val activity: ModularHabitDataActivity, val kind: Int, val scrollView: HorizontalScrollView?) : Runnable {
    override fun run() {
        val heatmap = activity.heatmapView ?: return
        val todayX = heatmap.getTodayScrollX()
        if (todayX < 0) return
        scrollView?.scrollTo((todayX - (scrollView.width / 2)).coerceAtLeast(0), 0)
    }
}
