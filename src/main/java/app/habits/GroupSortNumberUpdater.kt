/*
 * Gives a group the next sort number and saves it: it reads the highest sort_num in the Group
 * table with a raw cursor query, adds one and inserts the group through the group DAO. The group's
 * existing sort_num is always overwritten.
 */
package app.habits

import android.database.Cursor
import com.bumptech.glide.c_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import roomutil.QueryHelper as CommonUtils

/**
 * 分组表 ('Group') 排序号计算器。
 */
class GroupSortNumberUpdater(private val group: GroupEntity) {

    fun compute() {
        val dao = HabitsDataBase.getInstance().groupDao()
        val query = c_2.a(0, "SELECT IFNULL(MAX(sort_num), -1) FROM 'Group'")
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
        // 分组表从 0 开始，最小值为 0
        val next = max.coerceAtLeast(-1) + 1
        group.sort_num = next
        HabitsDataBase.getInstance().groupDao().insertGroup(group)
    }
}
