package app.dratevik.event

import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity

/**
 * The list sorts the grouped habit list applies (under the short names it calls): [A] puts habits
 * in the order the app keeps for them, [y] puts groups in their sort_num order.
 */
object HabitListSorts {
    /** main_sort_number, then sort_number, then id; a row without its habit goes last. */
    @JvmStatic
    fun A(habits: MutableList<HabitWithRecordEntity>) {
        habits.sortWith(
            compareBy<HabitWithRecordEntity> { it.habitsEntity == null }
                .thenBy { it.habitsEntity?.main_sort_number }
                .thenBy { it.habitsEntity?.sort_number }
                .thenBy { it.habitsEntity?.habits_id }
        )
    }

    @JvmStatic
    fun y(groups: MutableList<GroupEntity>) = com.google.firebase.b_2.y(groups)
}
