package app.habits.ui2

import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListUnifiedFragment

/**
 * Posted by HabitsUnifiedCallback on the main thread when the fold (3), edit (4) or check (5)
 * state changes: the list is shown again from the last data, so the items follow the new state.
 */
class HabitsSortAction(private val f: HabitsListUnifiedFragment, private val kind: Int) : Runnable {
    override fun run() {
        f.latestShowData?.let { f.applyShowData(it) }
    }
}
