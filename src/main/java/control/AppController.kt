package control

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase

/** App-wide actions after the local data changed. */
object AppController {
    /** Tells every LiveData query of the database to load again (after writes made by statements). */
    @JvmStatic
    fun refreshLocalData() {
        HabitsDataBase.getInstance().invalidationTracker.refreshVersionsAsync()
    }
}
