/*
 * Gives a wish group the next sort position, which is the highest sort_num in WishGroup plus one,
 * then inserts the group. An empty table gives 0 through IFNULL's -1, and a highest value of 4
 * gives 5.
 */
package app.habits

import android.database.Cursor
import com.bumptech.glide.c_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity
import roomutil.QueryHelper

class WishGroupSortNumberTask(private val group: WishGroupEntity) {

    suspend fun run() {
        val dao = HabitsDataBase.getInstance().wishGroupDao()
        var maxSortNumber = 0
        val query = c_2.a(0, "SELECT IFNULL(MAX(sort_num), -1) FROM 'WishGroup'")
        val db = dao.database
        db.b()
        val cursor: Cursor = QueryHelper.query(db, query, false)
        try {
            if (cursor.moveToFirst()) {
                maxSortNumber = cursor.getInt(0)
            }
        } finally {
            // The cursor and the query are released even if reading throws.
            cursor.close()
            query.release()
        }

        val sortNumber = maxSortNumber.coerceAtLeast(-1) + 1

        group.sort_num = sortNumber

        HabitsDataBase.getInstance().wishGroupDao().insertGroup(group)
    }
}
