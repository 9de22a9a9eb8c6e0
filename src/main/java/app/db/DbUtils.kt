package app.db

import android.database.Cursor
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteQuery

/** Room's query helper under the name the loaders call (DBUtil.query without a cancellation signal). */
object DbUtils {
    /** Runs the query on the database; with maybeCopy the rows are copied into memory first. */
    @JvmStatic
    fun query(db: RoomDatabase, query: SupportSQLiteQuery, maybeCopy: Boolean): Cursor =
        androidx.room.util.query(db, query, maybeCopy, null)
}
