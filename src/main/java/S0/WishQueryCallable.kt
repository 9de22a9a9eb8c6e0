package S0

import androidx.room.RoomSQLiteQuery
import app.habits.dao.CheckedChangeListener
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
            return CheckedChangeListener.readGroups(cursor)
        } finally {
            cursor.close()
        }
    }

    protected fun finalize() {
        query.release()
    }
}
