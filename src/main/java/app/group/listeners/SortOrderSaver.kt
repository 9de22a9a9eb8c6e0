package app.group.listeners

import app.files.BackgroundExecutor
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity

/**
 * Keeps the order a drag has left a list in (ItemDragCallback reads it under the short names z and
 * C): each entity takes its position in the list as its sort_number, and the changed rows are
 * written on the background pool. Habit lists sort by main_sort_number first, so the dragged habits
 * also hand the main_sort_number places they held out again in their new order (the smallest to
 * the first): a group's drag leaves the other habits' places in the all-habits list alone.
 */
object SortOrderSaver {
    /** Habits, in their new order (a whole list or one group's). */
    @JvmStatic
    fun z(habits: List<HabitWithRecordEntity?>) {
        val places = habits.mapNotNull { it?.habitsEntity?.main_sort_number }.sorted().iterator()
        val changed = habits.mapIndexedNotNull { index, item ->
            item?.habitsEntity?.let { habit ->
                val place = places.next()
                habit.takeIf { it.sort_number != index || it.main_sort_number != place }
                    ?.also { it.sort_number = index; it.main_sort_number = place }
            }
        }
        if (changed.isNotEmpty()) {
            BackgroundExecutor.execute(Runnable { HabitsDataBase.getInstance().habitsDaoImpl().saveHabits(changed) })
        }
    }

    /** Wishes, in their new order (a whole list or one group's). */
    @JvmStatic
    fun C(wishes: List<WishWithRecordEntity?>) {
        val changed = wishes.mapIndexedNotNull { index, item ->
            item?.wishEntity?.takeIf { it.sort_number != index }?.also { it.sort_number = index }
        }
        if (changed.isNotEmpty()) {
            BackgroundExecutor.execute(Runnable { HabitsDataBase.getInstance().wishDao().update(changed) })
        }
    }
}
