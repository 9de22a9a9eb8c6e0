package u5

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase

/** The active habits that pages share, and a signal of changes to habits, wishes and their records. */
object ActiveHabitsCacheNeverDelete {
    @JvmStatic
    val activeHabits = MutableLiveData<List<Any>>()

    private var changes: LiveData<Long>? = null

    /**
     * Emits the time of each change to the Habits, HabitsRecord, Wish or WishRecord tables; null
     * while the database can't be opened.
     */
    @JvmStatic
    val updates: LiveData<Long>?
        get() {
            if (changes == null) {
                changes = runCatching {
                    HabitsDataBase.getInstance().invalidationTracker.createLiveData(
                        arrayOf("Habits", "HabitsRecord", "Wish", "WishRecord"), false,
                    ) { System.currentTimeMillis() }
                }.getOrNull()
            }
            return changes
        }
}
