/*
 * Loads every mood note of the current habit, newest first. It runs a raw SQL query against the
 * habits database on the IO dispatcher and maps each cursor row into a DraneNixEntity by hand. A
 * column is read as null when its cell is SQL NULL; otherwise it is read as the matching Kotlin
 * type. The cursor is closed and the query object released in a finally block, even if mapping
 * throws. The elapsed time and row count are logged after the result is built.
 */
package app.dialog.habit

import android.os.SystemClock
import android.util.Log
import app.dratevik.event.DraneNixEntity
import app.db.DbUtils
import com.bumptech.glide.c_2
import com.google.firebase.b_2
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.ui.activity.ModularHabitDataActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ModularHabitDataActivity.queryMoodNotes(): kotlin.collections.List<app.dratevik.event.DraneNixEntity> {
        return withContext(Dispatchers.IO) {
            val t = SystemClock.elapsedRealtime()
            val dao = HabitsDataBase.instance().habitsWishDao()
            val habitId = habitId
            // The statement has one parameter, and the habit id is bound to it, so only notes with
            // that habits_id come back.
            val query = c_2.a(
                1,
                "SELECT * FROM DraneNixEntity WHERE habits_id = ? ORDER BY createTime DESC"
            ).apply { bindLong(1, habitId) }
            val database = dao.database
            database.assertNotSuspendingTransaction()
            val cur = DbUtils.query(database, query, false)
            try {
                // Column indices are looked up once before the loop, not for every row.
                val idCol = b_2.n(cur, "id")
                val habitsIdCol = b_2.n(cur, "habits_id")
                val wishIdCol = b_2.n(cur, "wish_id")
                val countCol = b_2.n(cur, "count")
                val contentCol = b_2.n(cur, "content")
                val moodIdCol = b_2.n(cur, "moodId")
                val createTimeCol = b_2.n(cur, "createTime")
                // The list is presized to the cursor's row count, so it does not grow while rows
                // are added.
                val result = ArrayList<DraneNixEntity>(cur.count)
                while (cur.moveToNext()) {
                    result.add(DraneNixEntity(
                        draneNixId = if (cur.isNull(idCol)) null else cur.getInt(idCol),
                        habitsId = if (cur.isNull(habitsIdCol)) null else cur.getLong(habitsIdCol),
                        wishId = if (cur.isNull(wishIdCol)) null else cur.getLong(wishIdCol),
                        count = if (cur.isNull(countCol)) null else cur.getInt(countCol),
                        content = if (cur.isNull(contentCol)) null else cur.getString(contentCol),
                        moodId = if (cur.isNull(moodIdCol)) null else cur.getInt(moodIdCol),
                        createTime = if (cur.isNull(createTimeCol)) null else cur.getLong(createTimeCol)
                    ))
                }
                result
            } finally {
                cur.close()
                query.release()
            }.also {
                Log.d("HabitDataPerf", "  Diary IO query: ${SystemClock.elapsedRealtime() - t}ms (count=${it.size})")
            }
        }
}
