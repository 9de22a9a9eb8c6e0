/*
 * Saves a habit: when its sort_number is negative it first gets the next number on the IO
 * dispatcher, then it is inserted and the application context is passed to d1_2.F.
 */
package app.habits

import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 习惯排序启动器。
 *
 * 需要时在 IO 线程计算排序号，然后将习惯写入数据库。
 */
class HabitSortLauncher(private val habit: HabitsEntity) {

    suspend fun execute() {
        // sort_number 小于 0 时先计算排序号
        val sortNumber = habit.sort_number!!
        if (sortNumber < 0) {
            withContext(Dispatchers.IO) {
                HabitSortNumberUpdater(habit).compute()
            }
        }
        HabitsDataBase.getInstance().habitsDao().insertHabit(habit)
        val app = HabitsApplication.getContext()
        d1_2.F(app)
    }
}
