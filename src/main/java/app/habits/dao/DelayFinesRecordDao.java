/*
 * Reads and writes DelayFinesRecordEntity rows through the Room database held in the database
 * field. The database-taking constructor creates an insert adapter, an update binder, two SQL
 * statements and an UpsertAdapter. Each write method wraps its work in one transaction that
 * commits only if every step returns normally. The two finders select by record_id or coinTypeUUID
 * and copy each row into a new entity through its setters, closing the cursor and releasing the
 * pooled query in finally. The shorter-named methods near the end forward to these, and
 * putAutoMetadata treats the upsertAdapter field as a string map.
 */
package app.habits.dao;

import android.database.Cursor;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity;

import app.collection.KeyValueCollection;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import com.bumptech.glide.c_2;
import com.google.firebase.b_2;
import androidx.room.util.DBUtil;
import upsert.UpsertAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

// DAO helpers for DelayFinesRecordEntity (fine records); the same fields also back the
// device-state and transport-event builders.
public final class DelayFinesRecordDao {
    public HabitsDataBase_Impl database;
    /**
     * Insert adapter of kind 2; insertAll and getInsertionAdapter cast it back to
     * MultiEntityInsertAdapter.
     */
    public Object insertAdapter;
    public Object updateAdapter;
    /**
     * This and the next field hold HabitsSqlStatement kinds 3 and 4: delete by record_id with one
     * ?, and delete every row, the latter used by deleteAll.
     */
    public Object deleteByRecordIdStatement;
    public Object deleteAllStatement;
    /**
     * The constructor stores an UpsertAdapter here, built from its own insert adapter of kind 3
     * and update binder of kind 5; putAutoMetadata reads this same field.
     */
    public Object upsertAdapter;

    public DelayFinesRecordDao(HabitsDataBase_Impl habitsDataBase_Impl) {
        this.database = habitsDataBase_Impl;
        this.insertAdapter = new MultiEntityInsertAdapter(habitsDataBase_Impl, 2);
        // Adapter built here without being kept
        new EntityDeletionUpdateBinder(habitsDataBase_Impl, 3);
        this.updateAdapter = new EntityDeletionUpdateBinder(habitsDataBase_Impl, 4);
        this.deleteByRecordIdStatement = new HabitsSqlStatement(habitsDataBase_Impl, 3);
        this.deleteAllStatement = new HabitsSqlStatement(habitsDataBase_Impl, 4);
        this.upsertAdapter = new UpsertAdapter(25, new MultiEntityInsertAdapter(habitsDataBase_Impl, 3), new EntityDeletionUpdateBinder(habitsDataBase_Impl, 5), false);
    }

    /**
     * Stores the pair only if upsertAdapter currently refers to a HashMap; any other value,
     * including null, ends in IllegalStateException, and no map is created here. A repeated key
     * replaces the earlier value, as HashMap.put does.
     */
    public void putAutoMetadata(String key, String value) {
        HashMap<String, String> hashMap = this.upsertAdapter instanceof HashMap ? (HashMap<String, String>) this.upsertAdapter : null;
        if (hashMap != null) {
            hashMap.put(key, value);
            return;
        }
        throw new IllegalStateException("Property \"autoMetadata\" has not been set");
    }

    public void deleteAll() {
        final HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        final KeyValueCollection keyValueCollection = (KeyValueCollection) this.deleteAllStatement;
        // Acquired before the transaction opens and released after endTransaction in the same
        // finally, so a failing execute still ends the transaction uncommitted and hands the
        // statement back.
        final SupportSQLiteStatement acquireStatement = keyValueCollection.acquireStatement();
        habitsDataBase_Impl.beginTransaction();
        try {
            acquireStatement.execute();
            habitsDataBase_Impl.setTransactionSuccessful();
        } finally {
            habitsDataBase_Impl.endTransaction();
            keyValueCollection.releaseStatement(acquireStatement);
        }
    }

    /**
     * Returns every row whose record_id equals the argument as a raw List, empty but never null
     * when none match.
     */
    public List getByRecordId(long j) {
        TreeMap<Integer, RoomSQLiteQuery> treeMap = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = c_2.a(1, "SELECT * FROM DelayFinesRecordEntity WHERE record_id = ?");
        acquire.bindLong(1, j);
        HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        Cursor matrixCursor = DBUtil.query(habitsDataBase_Impl, acquire, false);
        try {
            int columnIndexOrThrow = b_2.n(matrixCursor, "record_id");
            int columnIndexOrThrow2 = b_2.n(matrixCursor, "record_time");
            int columnIndexOrThrow3 = b_2.n(matrixCursor, "real_coin");
            int columnIndexOrThrow4 = b_2.n(matrixCursor, "coinTypeUUID");
            int columnIndexOrThrow5 = b_2.n(matrixCursor, "habitId");
            ArrayList arrayList = new ArrayList(matrixCursor.getCount());
            while (matrixCursor.moveToNext()) {
                DelayFinesRecordEntity delayFinesRecordEntity = new DelayFinesRecordEntity();
                // record_id and habitId are read with getLong and no null check, unlike the three
                // text columns, which map SQL NULL to null.
                delayFinesRecordEntity.setRecord_id(matrixCursor.getLong(columnIndexOrThrow));
                // Declared inside the loop, so one row's coinTypeUUID never carries into the next;
                // it stays null when this row's value is NULL.
                String str = null;
                delayFinesRecordEntity.setRecord_time(matrixCursor.isNull(columnIndexOrThrow2) ? null : matrixCursor.getString(columnIndexOrThrow2));
                delayFinesRecordEntity.setReal_coin(matrixCursor.isNull(columnIndexOrThrow3) ? null : matrixCursor.getString(columnIndexOrThrow3));
                if (!matrixCursor.isNull(columnIndexOrThrow4)) {
                    str = matrixCursor.getString(columnIndexOrThrow4);
                }
                delayFinesRecordEntity.setCoinTypeUUID(str);
                delayFinesRecordEntity.setHabitId(matrixCursor.getLong(columnIndexOrThrow5));
                arrayList.add(delayFinesRecordEntity);
            }
            return arrayList;
        } finally {
            matrixCursor.close();
            acquire.release();
        }
    }

    /**
     * Same mapping as getByRecordId, filtered on coinTypeUUID and returned as an ArrayList. There
     * is no bindNull branch here, so the uuid goes straight to bindString and must be non-null.
     */
    public ArrayList getByCoinTypeUuid(String str) {
        TreeMap<Integer, RoomSQLiteQuery> treeMap = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = c_2.a(1, "SELECT * FROM DelayFinesRecordEntity WHERE coinTypeUUID = ?");
        acquire.bindString(1, str);
        HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        Cursor matrixCursor = DBUtil.query(habitsDataBase_Impl, acquire, false);
        try {
            int columnIndexOrThrow = b_2.n(matrixCursor, "record_id");
            int columnIndexOrThrow2 = b_2.n(matrixCursor, "record_time");
            int columnIndexOrThrow3 = b_2.n(matrixCursor, "real_coin");
            int columnIndexOrThrow4 = b_2.n(matrixCursor, "coinTypeUUID");
            int columnIndexOrThrow5 = b_2.n(matrixCursor, "habitId");
            ArrayList arrayList = new ArrayList(matrixCursor.getCount());
            while (matrixCursor.moveToNext()) {
                DelayFinesRecordEntity delayFinesRecordEntity = new DelayFinesRecordEntity();
                delayFinesRecordEntity.setRecord_id(matrixCursor.getLong(columnIndexOrThrow));
                String str2 = null;
                delayFinesRecordEntity.setRecord_time(matrixCursor.isNull(columnIndexOrThrow2) ? null : matrixCursor.getString(columnIndexOrThrow2));
                delayFinesRecordEntity.setReal_coin(matrixCursor.isNull(columnIndexOrThrow3) ? null : matrixCursor.getString(columnIndexOrThrow3));
                if (!matrixCursor.isNull(columnIndexOrThrow4)) {
                    str2 = matrixCursor.getString(columnIndexOrThrow4);
                }
                delayFinesRecordEntity.setCoinTypeUUID(str2);
                delayFinesRecordEntity.setHabitId(matrixCursor.getLong(columnIndexOrThrow5));
                arrayList.add(delayFinesRecordEntity);
            }
            return arrayList;
        } finally {
            matrixCursor.close();
            acquire.release();
        }
    }

    /**
     * Inserts the items one by one with a single reused statement inside one transaction: if the
     * third of five inserts throws, setTransactionSuccessful is skipped and none of the five is
     * committed. An empty list commits an empty transaction.
     */
    public void insertAll(ArrayList arrayList) {
        final HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        habitsDataBase_Impl.beginTransaction();
        try {
            final MultiEntityInsertAdapter multiEntityInsertAdapter = (MultiEntityInsertAdapter) this.insertAdapter;
            // getClass() on a null adapter throws NullPointerException here, before any statement
            // is acquired.
            multiEntityInsertAdapter.getClass();
            SupportSQLiteStatement acquireStatement = multiEntityInsertAdapter.acquireStatement();
            try {
                for (Object item : arrayList) {
                    multiEntityInsertAdapter.bind(acquireStatement, item);
                    acquireStatement.executeInsert();
                }
            } finally {
                // Released in its own finally, before the transaction ends, whether or not every
                // insert succeeded.
                multiEntityInsertAdapter.releaseStatement(acquireStatement);
            }
            habitsDataBase_Impl.setTransactionSuccessful();
        } finally {
            habitsDataBase_Impl.endTransaction();
        }
    }

    /**
     * The whole list goes to update binder kind 4 in one transaction, so a failure part way leaves
     * none of its updates committed.
     */
    public void updateAll(List list) {
        final HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        habitsDataBase_Impl.beginTransaction();
        try {
            ((EntityDeletionUpdateBinder) this.updateAdapter).updateAll(list);
            habitsDataBase_Impl.setTransactionSuccessful();
        } finally {
            habitsDataBase_Impl.endTransaction();
        }
    }

    public DelayFinesRecordDao() {}

    public ArrayList<DelayFinesRecordEntity> getByCoinUuid(String coinTypeUUID) {
        return getByCoinTypeUuid(coinTypeUUID);
    }

    public List<DelayFinesRecordEntity> getRecordById(long recordId) {
        return getByRecordId(recordId);
    }

    public void update(List list) {
        updateAll(list);
    }

    /**
     * The copy has static type ArrayList, so Java resolves this call to insertAll(ArrayList)
     * rather than back to this method; a null list throws NullPointerException in the ArrayList
     * constructor before any database work.
     */
    public void insertAll(List list) {
        insertAll(new ArrayList(list));
    }

    /** The database, under the name the callers read. */
    public HabitsDataBase_Impl getDb() {
        return (HabitsDataBase_Impl) database;
    }

    /** The insert adapter (kind 2), under the name the sync code reads. */
    public MultiEntityInsertAdapter getInsertionAdapter() {
        return (MultiEntityInsertAdapter) insertAdapter;
    }
}
