package G2

import androidx.room.RoomSQLiteQuery

/** Room's RoomSQLiteQuery.acquire, under the short name and argument order that the older statistics screen calls. */
object RoomStatementFactory {
    @JvmStatic
    fun acquire(argumentCount: Int, sql: String): RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, argumentCount)
}
