/*
 * Reads and writes HabitsRecord rows as HabitsRecordEntity objects through the Room database in
 * the database field. The database-taking constructor creates an update binder, four
 * HabitsSqlStatement instances and an UpsertAdapter. deleteAll, insert and updateAll each open one
 * transaction that commits only if their single step returns normally. getByCoinTypeUuid is the
 * only method with its own query and copies matching rows into new entities through their setters.
 * An insert overload taking a RecordEntity does no work in this class beyond calling checkIn on
 * it.
 */
package app.habits.dao;

import android.database.Cursor;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.HabitsRecordEntity;

import app.collection.KeyValueCollection;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomSQLiteQuery;
import com.bumptech.glide.c_2;
import com.google.firebase.b_2;
import androidx.room.util.DBUtil;
import upsert.UpsertAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

// Room DAO component - collection of DAO helpers for HabitsRecordEntity (habit check-in records).
public final class HabitsRecordDao {
    public HabitsDataBase_Impl database;
    public Object updateAdapter;
    public Object deleteByRecordIdStatement;
    public Object deleteByHabitsIdStatement;
    /**
     * Kind 11 deletes the one row with the greatest record_time for the bound habits_id; with two
     * records for a habit, only the one whose record_time sorts later goes.
     */
    public Object deleteLatestByHabitsIdStatement;
    public Object deleteAllStatement;
    /**
     * UpsertAdapter used by insert, built from insert adapter kind 9 and update binder kind 14.
     */
    public Object insertAdapter;

    /**
     * Acquires the kind 12 statement before the transaction and releases it after endTransaction
     * in the same finally, so a failing execute still ends the transaction uncommitted and hands
     * the statement back.
     */
    public void deleteAll() {
        final HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        final KeyValueCollection keyValueCollection = (KeyValueCollection) this.deleteAllStatement;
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
     * Returns every row with the given coinTypeUUID, empty but never null when none match; the
     * uuid is bound with bindString and no null branch, so it must be non-null.
     */
    public ArrayList getByCoinTypeUuid(String str) {
        TreeMap<Integer, RoomSQLiteQuery> treeMap = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = c_2.a(1, "SELECT * FROM HabitsRecord WHERE coinTypeUUID = ?");
        acquire.bindString(1, str);
        HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        Cursor matrixCursor = DBUtil.query(habitsDataBase_Impl, acquire, false);
        try {
            int columnIndexOrThrow = b_2.n(matrixCursor, "record_id");
            int columnIndexOrThrow2 = b_2.n(matrixCursor, "habits_id");
            int columnIndexOrThrow3 = b_2.n(matrixCursor, "record_time");
            int columnIndexOrThrow4 = b_2.n(matrixCursor, "real_coin");
            int columnIndexOrThrow5 = b_2.n(matrixCursor, "coinTypeUUID");
            ArrayList arrayList = new ArrayList(matrixCursor.getCount());
            while (matrixCursor.moveToNext()) {
                HabitsRecordEntity habitsRecordEntity = new HabitsRecordEntity();
                // record_id and habits_id go through getLong with no null check; only record_time,
                // real_coin and coinTypeUUID map SQL NULL to null.
                habitsRecordEntity.setRecord_id(matrixCursor.getLong(columnIndexOrThrow));
                habitsRecordEntity.setHabits_id(matrixCursor.getLong(columnIndexOrThrow2));
                String str2 = null;
                habitsRecordEntity.setRecord_time(matrixCursor.isNull(columnIndexOrThrow3) ? null : matrixCursor.getString(columnIndexOrThrow3));
                habitsRecordEntity.setReal_coin(matrixCursor.isNull(columnIndexOrThrow4) ? null : matrixCursor.getString(columnIndexOrThrow4));
                if (!matrixCursor.isNull(columnIndexOrThrow5)) {
                    str2 = matrixCursor.getString(columnIndexOrThrow5);
                }
                habitsRecordEntity.setCoinTypeUUID(str2);
                arrayList.add(habitsRecordEntity);
            }
            return arrayList;
        } finally {
            matrixCursor.close();
            acquire.release();
        }
    }

    /**
     * The cast rejects anything other than a HabitsRecordEntity with ClassCastException before the
     * transaction starts.
     */
    public void insert(Object obj) {
        final HabitsRecordEntity habitsRecordEntity = (HabitsRecordEntity) obj;
        final HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        habitsDataBase_Impl.beginTransaction();
        try {
            ((UpsertAdapter) this.insertAdapter).upsert(habitsRecordEntity);
            habitsDataBase_Impl.setTransactionSuccessful();
        } finally {
            habitsDataBase_Impl.endTransaction();
        }
    }

    /** Same as insert, under the name the check-in code calls. */
    public void insertHabitsRecord(HabitsRecordEntity entity) {
        insert(entity);
    }

    /**
     * The whole list goes to update binder kind 13 in one transaction, so a failure part way
     * leaves none of its updates committed.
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

    public HabitsRecordDao(HabitsDataBase_Impl habitsDataBase_Impl) {
        this.database = habitsDataBase_Impl;
        // Adapters built here without being kept
        new MultiEntityInsertAdapter(habitsDataBase_Impl, 8);
        new EntityDeletionUpdateBinder(habitsDataBase_Impl, 12);
        this.updateAdapter = new EntityDeletionUpdateBinder(habitsDataBase_Impl, 13);
        this.deleteByRecordIdStatement = new HabitsSqlStatement(habitsDataBase_Impl, 9);
        this.deleteByHabitsIdStatement = new HabitsSqlStatement(habitsDataBase_Impl, 10);
        this.deleteLatestByHabitsIdStatement = new HabitsSqlStatement(habitsDataBase_Impl, 11);
        this.deleteAllStatement = new HabitsSqlStatement(habitsDataBase_Impl, 12);
        this.insertAdapter = new UpsertAdapter(25, new MultiEntityInsertAdapter(habitsDataBase_Impl, 9), new EntityDeletionUpdateBinder(habitsDataBase_Impl, 14), false);
    }

    public HabitsRecordDao() {}

    public ArrayList<HabitsRecordEntity> getByCoinUuid(String coinTypeUUID) {
        return getByCoinTypeUuid(coinTypeUUID);
    }

    public void update(List list) {
        updateAll(list);
    }

    /** The database, under the name the callers read. */
    public HabitsDataBase_Impl getDb() {
        return (HabitsDataBase_Impl) database;
    }

    /** A record asked for on the widget's record screen, checked in by the program's rules. */
    public void insert(com.peldelin.todolist.plan.wish.data.entity.RecordEntity record) {
        // Java picks this overload over insert(Object) for any argument whose static type is
        // RecordEntity or a subtype, so such calls reach checkIn, not the upsert transaction.
        record.checkIn();
    }
}
