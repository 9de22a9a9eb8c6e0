package app.group.listeners

import app.files.BackgroundExecutor
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitWithRecordEntity
import com.peldelin.todolist.plan.wish.data.entity.WishWithRecordEntity

/**
 * Keeps the order a drag has left a list in (ItemDragCallback reads it under the short names z and
 * C): each entity takes its position in the list as its sort_number, the order the lists sort by,
 * and the changed rows are written on the background pool.
 */
object SortOrderSaver {
    /** Habits, in their new order (a whole list or one group's). */
    @JvmStatic
    fun z(habits: List<HabitWithRecordEntity?>) {
        val changed = habits.mapIndexedNotNull { index, item ->
            item?.habitsEntity?.takeIf { it.sort_number != index }?.also { it.sort_number = index }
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
