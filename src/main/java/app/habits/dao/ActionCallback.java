/*
 * Reads and writes the TargetFinishStatus rows. The constructor builds the insert adapter and the
 * shared delete-all statement once for the database. Each later query or write then works through
 * them on the calling thread. The query and both writes first assert that the caller is not inside
 * a suspending transaction. Each write commits only when no exception escaped it.
 */
package app.habits.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.google.firebase.b_2;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.TargetFinishStatusEntity;

// Room DAO of the reached habit targets (table TargetFinishStatus), reached as HabitsDataBase.targetFinishStatusDao().
public final class ActionCallback {
    public HabitsDataBase_Impl database;
    public Object insertAdapter;
    public Object deleteAllStatement;

    public ActionCallback(HabitsDataBase_Impl habitsDataBase_Impl) {
        this.database = habitsDataBase_Impl;
        this.insertAdapter = new MultiEntityInsertAdapter(habitsDataBase_Impl, 15);
        this.deleteAllStatement = new HabitsSqlStatement(habitsDataBase_Impl, 23);
    }

    /** The row of the habit's target that started at the given time, or null. */
    public TargetFinishStatusEntity findTargetFinishStatus(String targetStartTime, long targetId) {
        // The query has two placeholders: the start time at index 1 and the target id at 2. A null
        // start time binds SQL NULL, and since "= NULL" never matches in SQLite, such a call
        // always returns null.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM TargetFinishStatus WHERE target_start_time = ? AND target_id = ? LIMIT 1", 2);
        if (targetStartTime == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, targetStartTime);
        }
        query.bindLong(2, targetId);
        final HabitsDataBase_Impl db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        // The cursor and the pooled query are both freed in the finally block, on the early null
        // return as well as after a row is read.
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // No matching row gives null rather than an empty entity.
            if (!cursor.moveToFirst()) {
                return null;
            }
            final TargetFinishStatusEntity entity = new TargetFinishStatusEntity();
            entity.setTargetFinishStatusId(cursor.getLong(b_2.n(cursor, "targetFinishStatusId")));
            final int typeIndex = b_2.n(cursor, "type");
            // Columns that may hold NULL are checked with isNull so they come back as null instead
            // of 0. The row id and target_id are read as plain longs.
            entity.setType(cursor.isNull(typeIndex) ? null : cursor.getInt(typeIndex));
            final int startIndex = b_2.n(cursor, "target_start_time");
            entity.setTarget_start_time(cursor.isNull(startIndex) ? null : cursor.getString(startIndex));
            final int endIndex = b_2.n(cursor, "target_end_time");
            entity.setTarget_end_time(cursor.isNull(endIndex) ? null : cursor.getString(endIndex));
            entity.setTarget_id(cursor.getLong(b_2.n(cursor, "target_id")));
            final int numIndex = b_2.n(cursor, "target_num");
            entity.setTarget_num(cursor.isNull(numIndex) ? null : cursor.getInt(numIndex));
            return entity;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public void insertTargetFinishStatus(TargetFinishStatusEntity entity) {
        final HabitsDataBase_Impl db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        // The insert runs in its own transaction. If the adapter throws, setTransactionSuccessful
        // is skipped and endTransaction rolls the insert back.
        db.beginTransaction();
        try {
            ((MultiEntityInsertAdapter) this.insertAdapter).insert(entity);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll() {
        // Every row is removed through the shared statement built in the constructor.
        DaoWrites.execute((HabitsDataBase_Impl) this.database, (HabitsSqlStatement) this.deleteAllStatement);
    }

    /** The database, under the name the callers read. */
    public HabitsDataBase_Impl getDb() {
        return (HabitsDataBase_Impl) database;
    }
}
