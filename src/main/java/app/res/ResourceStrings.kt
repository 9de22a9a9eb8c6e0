package app.res

import com.peldelin.todolist.plan.wish.application.HabitsApplication

/** Strings of the app's resources, for code without a Context at hand. */
object ResourceStrings {
    @JvmStatic
    fun getString(id: Int): String = HabitsApplication.getContext().getString(id)
}
