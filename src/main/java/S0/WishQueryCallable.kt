package S0

import androidx.room.RoomSQLiteQuery
import app.habits.dao.CheckedChangeListener
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import java.util.concurrent.Callable

/**
 * A Room query run for a LiveData, by [kind]. Kind 8: the groups query of the habit-group DAO
 * ([dao]), its rows as GroupEntity. The statement is released when this is finalized (the LiveData
 * runs it again on each change of its tables). [cancellable] is Room's flag for a query that a signal
 * may cancel; nothing cancels this one.
 */
class WishQueryCallable(
    private val kind: Int,
    private val dao: Any,
    private val query: RoomSQLiteQuery,
    private val cancellable: Boolean
) : Callable<List<GroupEntity>?> {
    override fun call(): List<GroupEntity>? {
        val database = (dao as CheckedChangeListener).database
        val cursor = database.query(query, null)
        try {
            val idIndex = b_2.n(cursor, "group_id")
            val nameIndex = b_2.n(cursor, "group_name")
            val sortIndex = b_2.n(cursor, "sort_num")
            val result = ArrayList<GroupEntity>(cursor.count)
            while (cursor.moveToNext()) {
                val group = GroupEntity()
                group.group_id = cursor.getLong(idIndex)
                group.group_name = if (cursor.isNull(nameIndex)) null else cursor.getString(nameIndex)
                group.sort_num = if (cursor.isNull(sortIndex)) null else cursor.getInt(sortIndex)
                result.add(group)
            }
            return result
        } finally {
            cursor.close()
        }
    }

    protected fun finalize() {
        query.release()
    }
}
