/*
 * Sets a habit's sort_number to one above the highest value in the Habits table, read with a raw
 * cursor query. It only changes the entity; HabitSortLauncher decides when to call it and does the
 * insert.
 */
package app.habits

import android.database.Cursor
import com.bumptech.glide.c_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.HabitsEntity
import util2.CommonUtils

/**
 * 习惯 sortNumber 自增计算器。
 *
 * 自动设置 sort_number = MAX + 1。
 */
class HabitSortNumberUpdater(private val habit: HabitsEntity) {

    fun compute() {
        val dao = HabitsDataBase.getInstance().habitsDao()
        val query = c_2.a(0, "SELECT IFNULL(MAX(sort_number), -1) FROM 'Habits'")
        val db = dao.db as HabitsDataBase_Impl
        db.assertNotSuspendingTransaction()
        var max = 0
        val cursor: Cursor = CommonUtils.query(db, query, false)
        try {
            if (cursor.moveToFirst()) {
                max = cursor.getInt(0)
            }
        } finally {
            cursor.close()
            query.release()
        }
        // IFNULL turns an empty table into -1, so the first habit gets 0; if the cursor has no
        // row, max stays 0 and the result is 1.
        val next = max.coerceAtLeast(-1) + 1
        habit.sort_number = next
    }
}
