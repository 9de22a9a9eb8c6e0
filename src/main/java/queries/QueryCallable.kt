package queries

import androidx.room.RoomSQLiteQuery
import app.habits.dao.TimeRecordDao
import java.util.concurrent.Callable

/** Runs a one-number query of [dao]'s database (kind 9: the count of time_record rows). */
class QueryCallable(private val dao: TimeRecordDao, val kind: Int, private val query: RoomSQLiteQuery) : Callable<Int?> {
    override fun call(): Int? = dao.database.query(query).use { if (it.moveToFirst()) it.getInt(0) else 0 }
}
