/*
 * Reads and writes CoinTypeEntity rows through the Room database in the database field. insert and
 * update each run one explicit transaction and hand the entity to an adapter made by the
 * database-taking constructor. The readers acquire a pooled RoomSQLiteQuery, run it with
 * DBUtil.query and copy rows into new CoinTypeEntity objects, closing the cursor and releasing the
 * query in finally. observeAll instead gives its query to Room's invalidation tracker, and the
 * four methods after the no-argument constructor only forward to getAll, getByUuid or observeAll.
 */
package app.habits.dao;

import android.database.Cursor;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.CoinTypeEntity;

import com.bumptech.glide.c_2;
import com.google.firebase.b_2;
import androidx.room.util.DBUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;
import app.habits.background.BackgroundTaskCallable;
import upsert.UpsertAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

// DAO helpers for CoinTypeEntity. The view and focus-listener role R8 had merged in stands in CoinTypeDaoViews.
public final class CoinTypeDao {
    public HabitsDataBase_Impl database;
    /**
     * The constructor stores an UpsertAdapter here and insert casts it back, so any other value
     * put in this public field makes insert throw ClassCastException.
     */
    public Object insertAdapter;
    public Object updateAdapter;
    /**
     * These three fields hold HabitsSqlStatement kinds 0, 1 and 2, whose SQL deletes
     * CoinTypeEntity rows by id, by uuid, and all rows.
     */
    public Object deleteByIdStatement;
    public Object deleteByUuidStatement;
    public HabitsSqlStatement deleteAllStatement;

    /**
     * The cast throws ClassCastException for anything but a CoinTypeEntity, before any transaction
     * is begun.
     */
    public void insert(Object obj) {
        final CoinTypeEntity entity = (CoinTypeEntity) obj;
        final HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        habitsDataBase_Impl.beginTransaction();
        try {
            ((UpsertAdapter) this.insertAdapter).upsert(entity);
            // Reached only if upsert returns normally; if it throws, endTransaction in finally
            // closes the transaction without this mark, so nothing is committed. update below
            // follows the same pattern.
            habitsDataBase_Impl.setTransactionSuccessful();
        } finally {
            habitsDataBase_Impl.endTransaction();
        }
    }

    public void update(Object obj) {
        final CoinTypeEntity entity = (CoinTypeEntity) obj;
        final HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        habitsDataBase_Impl.beginTransaction();
        try {
            ((EntityDeletionUpdateBinder) this.updateAdapter).update(entity);
            habitsDataBase_Impl.setTransactionSuccessful();
        } finally {
            habitsDataBase_Impl.endTransaction();
        }
    }

    /**
     * Only this constructor makes the DAO usable: it assigns database and every adapter and
     * statement field from the same instance.
     */
    public CoinTypeDao(HabitsDataBase_Impl habitsDataBase_Impl) {
        this.database = habitsDataBase_Impl;
        // Adapters built here without being kept
        new MultiEntityInsertAdapter(habitsDataBase_Impl, 0);
        new EntityDeletionUpdateBinder(habitsDataBase_Impl, 0);
        this.updateAdapter = new EntityDeletionUpdateBinder(habitsDataBase_Impl, 1);
        this.deleteByIdStatement = new HabitsSqlStatement(habitsDataBase_Impl, 0);
        this.deleteByUuidStatement = new HabitsSqlStatement(habitsDataBase_Impl, 1);
        this.deleteAllStatement = new HabitsSqlStatement(habitsDataBase_Impl, 2);
        // insert's UpsertAdapter gets its own new insert adapter of kind 1 and update binder of
        // kind 2, separate from the kind 0 pair above.
        this.insertAdapter = new UpsertAdapter(25, new MultiEntityInsertAdapter(habitsDataBase_Impl, 1), new EntityDeletionUpdateBinder(habitsDataBase_Impl, 2), false);
    }

    /**
     * Returns all rows by sort ascending, where SQLite puts NULL sort values first; an empty table
     * gives an empty list, never null.
     */
    public List<CoinTypeEntity> getAll() {
        TreeMap<Integer, RoomSQLiteQuery> treeMap = RoomSQLiteQuery.queryPool;
        // The first argument matches the number of ? placeholders in the SQL: 0 here, 1 in the
        // single-row lookups below.
        final RoomSQLiteQuery acquire = c_2.a(0, "SELECT * FROM CoinTypeEntity ORDER BY sort ASC");
        HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        Cursor matrixCursor = DBUtil.query(habitsDataBase_Impl, acquire, false);
        try {
            // Column positions are found by name once before the loop, so the row mapping does not
            // depend on the column order of SELECT *.
            int columnIndexOrThrow = b_2.n(matrixCursor, "id");
            int columnIndexOrThrow2 = b_2.n(matrixCursor, "name");
            int columnIndexOrThrow3 = b_2.n(matrixCursor, "icon");
            int columnIndexOrThrow4 = b_2.n(matrixCursor, "uuid");
            int columnIndexOrThrow5 = b_2.n(matrixCursor, "coinType");
            int columnIndexOrThrow6 = b_2.n(matrixCursor, "createTime");
            int columnIndexOrThrow7 = b_2.n(matrixCursor, "sort");
            ArrayList arrayList = new ArrayList(matrixCursor.getCount());
            while (matrixCursor.moveToNext()) {
                // Each column is null-checked first, so a SQL NULL reaches the entity as a null
                // field; arguments follow the constructor order id, name, icon, uuid, coinType,
                // createTime, sort.
                arrayList.add(new CoinTypeEntity(matrixCursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(matrixCursor.getInt(columnIndexOrThrow)), matrixCursor.isNull(columnIndexOrThrow2) ? null : matrixCursor.getString(columnIndexOrThrow2), matrixCursor.isNull(columnIndexOrThrow3) ? null : matrixCursor.getString(columnIndexOrThrow3), matrixCursor.isNull(columnIndexOrThrow4) ? null : matrixCursor.getString(columnIndexOrThrow4), matrixCursor.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(matrixCursor.getInt(columnIndexOrThrow5)), matrixCursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(matrixCursor.getLong(columnIndexOrThrow6)), matrixCursor.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(matrixCursor.getInt(columnIndexOrThrow7))));
            }
            return arrayList;
        } finally {
            matrixCursor.close();
            // Runs even when mapping throws; release returns the query to RoomSQLiteQuery's shared
            // pool, so it is not used after this.
            acquire.release();
        }
    }

    /**
     * Runs no query now: the returned LiveData runs the callable while observed and again whenever
     * CoinTypeEntity changes. Each call acquires a new query and builds a new LiveData.
     */
    public LiveData observeAll() {
        TreeMap<Integer, RoomSQLiteQuery> treeMap = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = c_2.a(0, "SELECT * FROM CoinTypeEntity ORDER BY sort ASC");
        // The query goes to the callable instead of being released here; false means the
        // computation is not wrapped in a transaction.
        return ((HabitsDataBase_Impl) this.database).getInvalidationTracker().createLiveData(new String[]{"CoinTypeEntity"}, false, new BackgroundTaskCallable(this, 6, acquire));
    }

    public CoinTypeEntity getById(int id) {
        TreeMap<Integer, RoomSQLiteQuery> treeMap = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = c_2.a(1, "SELECT * FROM CoinTypeEntity WHERE id = ?");
        acquire.bindLong(1, id);
        HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        Cursor matrixCursor = DBUtil.query(habitsDataBase_Impl, acquire, false);
        try {
            int columnIndexOrThrow = b_2.n(matrixCursor, "id");
            int columnIndexOrThrow2 = b_2.n(matrixCursor, "name");
            int columnIndexOrThrow3 = b_2.n(matrixCursor, "icon");
            int columnIndexOrThrow4 = b_2.n(matrixCursor, "uuid");
            int columnIndexOrThrow5 = b_2.n(matrixCursor, "coinType");
            int columnIndexOrThrow6 = b_2.n(matrixCursor, "createTime");
            int columnIndexOrThrow7 = b_2.n(matrixCursor, "sort");
            CoinTypeEntity coinTypeEntity = null;
            // No match leaves the null; if several rows match, only the first is mapped.
            if (matrixCursor.moveToFirst()) {
                coinTypeEntity = new CoinTypeEntity(matrixCursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(matrixCursor.getInt(columnIndexOrThrow)), matrixCursor.isNull(columnIndexOrThrow2) ? null : matrixCursor.getString(columnIndexOrThrow2), matrixCursor.isNull(columnIndexOrThrow3) ? null : matrixCursor.getString(columnIndexOrThrow3), matrixCursor.isNull(columnIndexOrThrow4) ? null : matrixCursor.getString(columnIndexOrThrow4), matrixCursor.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(matrixCursor.getInt(columnIndexOrThrow5)), matrixCursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(matrixCursor.getLong(columnIndexOrThrow6)), matrixCursor.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(matrixCursor.getInt(columnIndexOrThrow7)));
            }
            return coinTypeEntity;
        } finally {
            matrixCursor.close();
            acquire.release();
        }
    }

    public CoinTypeEntity getByUuid(String str) {
        TreeMap<Integer, RoomSQLiteQuery> treeMap = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery acquire = c_2.a(1, "SELECT * FROM CoinTypeEntity WHERE uuid = ?");
        // A null uuid is bound as SQL NULL, and uuid = NULL is never true in SQL, so that lookup
        // returns null.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        Cursor matrixCursor = DBUtil.query(habitsDataBase_Impl, acquire, false);
        try {
            int columnIndexOrThrow = b_2.n(matrixCursor, "id");
            int columnIndexOrThrow2 = b_2.n(matrixCursor, "name");
            int columnIndexOrThrow3 = b_2.n(matrixCursor, "icon");
            int columnIndexOrThrow4 = b_2.n(matrixCursor, "uuid");
            int columnIndexOrThrow5 = b_2.n(matrixCursor, "coinType");
            int columnIndexOrThrow6 = b_2.n(matrixCursor, "createTime");
            int columnIndexOrThrow7 = b_2.n(matrixCursor, "sort");
            CoinTypeEntity coinTypeEntity = null;
            if (matrixCursor.moveToFirst()) {
                coinTypeEntity = new CoinTypeEntity(matrixCursor.isNull(columnIndexOrThrow) ? null : Integer.valueOf(matrixCursor.getInt(columnIndexOrThrow)), matrixCursor.isNull(columnIndexOrThrow2) ? null : matrixCursor.getString(columnIndexOrThrow2), matrixCursor.isNull(columnIndexOrThrow3) ? null : matrixCursor.getString(columnIndexOrThrow3), matrixCursor.isNull(columnIndexOrThrow4) ? null : matrixCursor.getString(columnIndexOrThrow4), matrixCursor.isNull(columnIndexOrThrow5) ? null : Integer.valueOf(matrixCursor.getInt(columnIndexOrThrow5)), matrixCursor.isNull(columnIndexOrThrow6) ? null : Long.valueOf(matrixCursor.getLong(columnIndexOrThrow6)), matrixCursor.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(matrixCursor.getInt(columnIndexOrThrow7)));
            }
            return coinTypeEntity;
        } finally {
            matrixCursor.close();
            acquire.release();
        }
    }

    /**
     * Leaves database and every adapter and statement null; the methods above dereference these,
     * so they must be assigned before any call.
     */
    public CoinTypeDao() {}

    public List<CoinTypeEntity> getAllCoinTypes() {
        return getAll();
    }

    public CoinTypeEntity getCoinTypeByUuid(String uuid) {
        return getByUuid(uuid);
    }

    public LiveData getAllLiveData() {
        return observeAll();
    }

    public LiveData getAllLive() {
        return observeAll();
    }

    /** The database, under the name the callers read. */
    public HabitsDataBase_Impl getDb() {
        return (HabitsDataBase_Impl) database;
    }
}
