/*
 * Reads every DraneNixEntity row for the activity's wishId with a hand-written Room query, newest
 * createTime first, and maps each cursor row into an entity. The call blocks, so DiaryEntryLoader
 * runs it on the IO dispatcher.
 */
package app.dialog.habit

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import app.roomutil.CursorUtil
import app.roomutil.DBUtil
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.ui.activity.ModularWishDataActivity
import app.dratevik.event.DraneNixEntity

class DraneNixLoader(private val activity: ModularWishDataActivity) {

    fun load(): List<DraneNixEntity> {
        val dao = HabitsDataBase.migration1To2().habitsWishDao()
        val wishId = activity.wishId
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM DraneNixEntity WHERE wish_id = ? ORDER BY createTime DESC", 1
        )
        // Bind indices are 1-based and match the single placeholder declared when the query was
        // acquired.
        query.bindLong(1, wishId)
        val database = dao.database
        // Room's check that this blocking read is not running inside a suspending transaction.
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = DBUtil.query(database, query, false)
        try {
            // Each lookup throws if its column is missing, so a schema change fails here instead
            // of reading the wrong column.
            val idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id")
            val habitsIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "habits_id")
            val wishIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "wish_id")
            val countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count")
            val contentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "content")
            val moodIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "moodId")
            val createTimeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "createTime")
            val list = ArrayList<DraneNixEntity>(cursor.count)
            while (cursor.moveToNext()) {
                // Each column is null-checked before it is read, so a SQL NULL stays null in the
                // entity instead of becoming a number or empty value.
                val id = if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex)
                val habitsId = if (cursor.isNull(habitsIdIndex)) null else cursor.getLong(habitsIdIndex)
                val rowWishId = if (cursor.isNull(wishIdIndex)) null else cursor.getLong(wishIdIndex)
                val count = if (cursor.isNull(countIndex)) null else cursor.getInt(countIndex)
                val content = if (cursor.isNull(contentIndex)) null else cursor.getString(contentIndex)
                val moodId = if (cursor.isNull(moodIdIndex)) null else cursor.getInt(moodIdIndex)
                val createTime = if (cursor.isNull(createTimeIndex)) null else cursor.getLong(createTimeIndex)
                list.add(DraneNixEntity(id, habitsId, rowWishId, count, content, moodId, createTime))
            }
            return list
        } finally {
            cursor.close()
            query.release()
        }
    }
}
