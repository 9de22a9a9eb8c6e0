package listdata

import app.dratevik.event.GroupedHabitList
import app.habits2.HabitsWidgetCache
import com.peldelin.todolist.plan.wish.ui.fragment.habits.HabitsListGroupFragment

/**
 * The grouped habit list's observers: kind 0 shows each newly assembled habit list; kind 1
 * (data changed elsewhere) assembles the habits again, whose result then reaches kind 0.
 */
class GroupDataAction(private val fragment: HabitsListGroupFragment, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> if (value is GroupedHabitList) fragment.showData(value)
            else -> HabitsWidgetCache.reload()
        }
    }
}
