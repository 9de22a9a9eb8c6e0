package callbacks

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import habitedit.HabitCallback

/**
 * Saves [habit] off the main thread, then tells [done]: mode 0 runs it as a Runnable, mode 1 hands
 * the habit to it as a HabitCallback.
 */
class HabitJob(private val habit: HabitsEntity, private val mode: Int, private val done: Any?) : Runnable {
    override fun run() {
        HabitsDataBase.migration1To2().habitDao().saveHabit(habit)
        when (mode) {
            0 -> (done as Runnable?)?.run()
            else -> (done as HabitCallback?)?.onHabitSaved(habit)
        }
    }
}
