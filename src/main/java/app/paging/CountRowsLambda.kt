/*
 * The source query is wrapped in SELECT COUNT(*) with the same bound arguments, and the single
 * result is read and stored in the source's observerCount. The requested page is then loaded with
 * that total, and rows are mapped through the source's mapCursorToRecords.
 */
package app.paging

import android.database.Cursor
import androidx.paging.e1_2
import app.habits.dao.HabitWishQuery
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl
import paging.LimitOffsetPager
import androidx.room.RoomSQLiteQuery as QueryStatement

// Counts the rows of the source query, stores the count and loads a page with it.
class CountRowsLambda(val source: HabitWishQuery, val params: e1_2<*>) {
    fun invoke(): Any? {
        val sqLiteQuery: QueryStatement = this.source.queryRunner
        val db: HabitsDataBase_Impl = this.source.database
        val columnIndex = 0
        val countQuery = com.bumptech.glide.c_2.a(
            sqLiteQuery.argCount,
            "SELECT COUNT(*) FROM ( " + sqLiteQuery.sql + " )"
        )
        // The wrapped SQL keeps the original placeholders, so the arguments must be copied over.
        // That is why the statement is created with argCount.
        countQuery.copyArgumentsFrom(sqLiteQuery)
        val cursor = db.query(countQuery)
        val count = try {
            // A cursor with no rows counts as 0.
            if (cursor.moveToFirst()) cursor.getInt(columnIndex) else 0
        } finally {
            // The cursor is closed and the statement released even when reading fails.
            cursor.close()
            countQuery.release()
        }
        this.source.observerCount.set(count)
        return LimitOffsetPager.loadPage(this.params as e1_2<Int>, this.source.queryRunner, db, count, DelegatingFunction(0, this.source) as (Cursor) -> List<Any>)
    }
}
