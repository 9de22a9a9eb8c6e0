package sorting

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity

/** The value habits are ordered by: [kind] 11 their place in the habit list (main_sort_number), else the id. */
class HabitSortKey(val kind: Int) : (HabitsEntity) -> Comparable<*>? {
    override fun invoke(habit: HabitsEntity): Comparable<*>? = when (kind) {
        11 -> habit.main_sort_number
        else -> habit.habits_id
    }
}
