/*
 * Fills in defaults on a wish before saving: a negative sort_number becomes one above the Wish
 * table's current highest, and a group_id of zero or below becomes -1. It only changes the entity
 * and issues a blocking cursor query.
 */
package app.habits

import android.database.Cursor
import com.bumptech.glide.c_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.WishEntity
import roomutil.QueryHelper as CommonUtils

/**
 * 愿望 sortNumber 自增计算器。
 *
 * 自动设置 sort_number = MAX + 1，设置 groupId 默认值。
 */
class WishSortNumberUpdater(private val wish: WishEntity) {

    fun compute() {
        // 处理 sort_number
        val sortNumber = wish.sort_number!!
        if (sortNumber < 0) {
            val dao = HabitsDataBase.getInstance().wishDao()
            val query = c_2.a(0, "SELECT IFNULL(MAX(sort_number), -1) FROM 'Wish'")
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
            // An empty table gives -1 and so 0; a highest value of 7 gives 8.
            val next = max.coerceAtLeast(-1) + 1
            wish.sort_number = next
        }

        // 处理 group_id
        val groupId = wish.group_id!!
        // Zero and negative ids both collapse to -1.
        if (groupId <= 0) {
            wish.group_id = -1
        }
    }
}
