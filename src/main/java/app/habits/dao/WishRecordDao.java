/*
 * Reads and writes WishRecord rows of a Room database passed in at construction. The constructor
 * builds every statement and adapter once and keeps them in final fields. Each write method
 * asserts it is not inside a suspending transaction, opens a transaction, runs one prepared
 * operation, marks success and ends the transaction in a finally block, so a throw rolls the write
 * back. The query binds a coin type, walks the cursor and copies each row into a new
 * WishRecordEntity. The remaining public methods delegate to these under other names.
 */
package app.habits.dao;

import android.database.Cursor;

import com.bumptech.glide.c_2;
import com.google.firebase.b_2;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.WishRecordEntity;
import upsert.UpsertAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The DAO for wish records. The factory of an EventUploader that R8 had merged in stands in
 * WishRecordUploaderFactory.
 */
public final class WishRecordDao {
    public final HabitsDataBase_Impl database;
    public final Object databaseProvider;
    public final Object connectionProvider;
    public final Object executorProvider;
    public final Object deleteAllStatement;
    public final Object insertAdapter;
    public final Object insertAllAdapter;
    /** DELETE FROM WishRecord WHERE wish_id = ? (kind 0), under the name the delete task reads. */
    public final Object deleteByWishStatement;
    /** The delete of the wish's newest record (kind 1), under the name the undo reads. */
    public final Object deleteNewestByWishStatement;
    /** DELETE FROM WishRecord WHERE record_id = ? (HabitsSqlStatement kind 29), under the name the record delete task reads. */
    public final Object deleteStatement;

    /**
     * The integer passed to each adapter or statement selects which operation it holds, so
     * changing a number changes which SQL a field runs.
     */
    public WishRecordDao(HabitsDataBase_Impl database) {
        this.database = database;
        // Created but not kept.
        new MultiEntityInsertAdapter(database, 20);
        new WishMutationAdapter(database, 0);
        this.databaseProvider = new WishMutationAdapter(database, 1);
        this.connectionProvider = new HabitsSqlStatement(database, 29);
        this.executorProvider = new WishDeleteStatement(database, 0);
        this.deleteAllStatement = new WishDeleteStatement(database, 1);
        this.insertAdapter = new WishDeleteStatement(database, 2);
        // Single inserts go through this UpsertAdapter, which is built from an insert adapter of
        // kind 21 and a mutation adapter of kind 2.
        this.insertAllAdapter = new UpsertAdapter(25, new MultiEntityInsertAdapter(database, 21), new WishMutationAdapter(database, 2), false);
        // These three aliases point at the same objects as the fields they copy, so no extra
        // statements are created.
        this.deleteByWishStatement = this.executorProvider;
        this.deleteNewestByWishStatement = this.deleteAllStatement;
        this.deleteStatement = this.connectionProvider;
    }

    public void deleteAll(){
        HabitsDataBase _db = (HabitsDataBase_Impl) this.database;
        _db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in the finally
        // block after the transaction ends, so it is handed back even when execute throws.
        WishDeleteStatement deleteStatement = (WishDeleteStatement) this.insertAdapter;
        SupportSQLiteStatement statement = deleteStatement.acquire();
        _db.beginTransaction();

        try {
            statement.execute();
            // This is reached only when execute returns normally; otherwise endTransaction runs
            // without it and the delete is undone.
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
            deleteStatement.release(statement);
        }

    }
    public void insert(Object itemView) {
        // The parameter is cast before any transaction opens, so a value that is not a
        // WishRecordEntity throws ClassCastException with nothing started.
        WishRecordEntity entity= (WishRecordEntity)itemView;
        HabitsDataBase _db = (HabitsDataBase_Impl) this.database;
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();

        try {
            ((UpsertAdapter)this.insertAllAdapter).upsert(entity);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }
    public void insertAll(List<WishRecordEntity> list) {
        HabitsDataBase _db = (HabitsDataBase_Impl) this.database;
        _db.assertNotSuspendingTransaction();
        _db.beginTransaction();

        try {
            ((WishMutationAdapter)this.databaseProvider).insertAll(list);
            _db.setTransactionSuccessful();
        } finally {
            _db.endTransaction();
        }
    }
    public ArrayList<WishRecordEntity> findByCoinTypeUUID(String coinTypeUUID) {
        final TreeMap queryPool = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery statement = c_2.a(1, "SELECT * FROM WishRecord WHERE coinTypeUUID = ?");
        // There is exactly one placeholder, so the coin type is bound at index 1.
        statement.bindString(1, coinTypeUUID);
        HabitsDataBase _db = (HabitsDataBase_Impl) this.database;
        _db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(_db, statement, false);

        final ArrayList<WishRecordEntity> list;
        try {
            int recordIdIndex = b_2.n(cursor, "record_id");
            int wishIdIndex = b_2.n(cursor, "wish_id");
            int recordTimeIndex = b_2.n(cursor, "record_time");
            int realCoinIndex = b_2.n(cursor, "real_coin");
            int coinTypeIndex = b_2.n(cursor, "coinTypeUUID");
            // The list is presized to the cursor's row count, and it comes back empty when no row
            // matches.
            list = new ArrayList<>(cursor.getCount());

            while(cursor.moveToNext()) {
                final WishRecordEntity entity;
                (entity = new WishRecordEntity()).setRecord_id(cursor.getLong(recordIdIndex));
                entity.setWish_id(cursor.getLong(wishIdIndex));
                String value;
                // The three text columns are null-checked so that SQL NULL reaches the entity as
                // null.
                if (cursor.isNull(recordTimeIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(recordTimeIndex);
                }

                entity.setRecord_time(value);
                if (cursor.isNull(realCoinIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(realCoinIndex);
                }

                entity.setReal_coin(value);
                if (cursor.isNull(coinTypeIndex)) {
                    value = null;
                } else {
                    value = cursor.getString(coinTypeIndex);
                }

                entity.setCoinTypeUUID(value);
                list.add(entity);
            }
        } finally {
            // Both the cursor and the query are freed in the finally block, so a failure while
            // mapping rows still releases them.
            cursor.close();
            statement.release();
        }

        return list;
    }

    public ArrayList<WishRecordEntity> getByCoinUuid(String coinTypeUUID) {
        // Returns the same result as findByCoinTypeUUID.
        return findByCoinTypeUUID(coinTypeUUID);
    }

    public void insertWishRecord(WishRecordEntity entity) {
        insert(entity);
    }

    public void update(List<WishRecordEntity> list) {
        // Updates run through insertAll, using the mutation adapter of kind 1, not a separate
        // update statement.
        insertAll(list);
    }

    /** The database, under the name the callers read. */
    public HabitsDataBase_Impl getDb() {
        return (HabitsDataBase_Impl) database;
    }

    /**
     * Returns the same database object as getDb.
     */
    public HabitsDataBase_Impl get__db() {
        return (HabitsDataBase_Impl) database;
    }
}
