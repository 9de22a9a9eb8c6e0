package habitedit

import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity

/** Hears that a habit was written in the background. */
fun interface HabitCallback {
    fun onHabitSaved(habit: HabitsEntity)
}
