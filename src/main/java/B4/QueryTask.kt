package B4

import androidx.room.RoomSQLiteQuery
import app.habits.dao.CheckedChangeListener
import app.habits.dao.WishGroupDao
import java.util.concurrent.Callable

/** Reads all groups for a live query: kind 8 the habit groups (Group), kind 10 the wish groups (WishGroup). */
class QueryTask private constructor(private val read: () -> List<Any>, val kind: Int, private val query: RoomSQLiteQuery) : Callable<List<Any>?> {
    constructor(dao: CheckedChangeListener, kind: Int, query: RoomSQLiteQuery) : this({ dao.getAll() }, kind, query)
    constructor(dao: WishGroupDao, kind: Int, query: RoomSQLiteQuery) : this({ dao.getAllWishGroups() }, kind, query)

    // The DAO runs the same "SELECT * FROM" statement as [query].
    override fun call(): List<Any>? = read()

    protected fun finalize() {
        query.release()
    }
}
