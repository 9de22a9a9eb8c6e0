package E6

import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity

/** Clears the picked bar of the habit data chart (the chart stand-in keeps no pick, so it is redrawn plain). [kind] tells which screen built it. */
class h_2(val kind: Int, val activity: ModularHabitDataActivity) : Runnable {
    override fun run() {
        activity.chart?.invalidate()
    }
}
