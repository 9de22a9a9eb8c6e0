package app.habits.dao;

import android.database.Cursor;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.DelayFinesRecordEntity;

import app.adapter.CalendarUtils;
import app.backup.DeviceState;
import transport.EncodedPayload;
import transport.TransportEvent;
import app.collection.KeyValueCollection;
import statement.SqlStatement;
import query.QueryStatement;
import com.bumptech.glide.c_2;
import com.google.firebase.b_2;
import util2.CommonUtils;
import upsert.UpsertAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

// DAO helpers for DelayFinesRecordEntity (fine records); the same fields also back the
// device-state and transport-event builders.
public final class DelayFinesRecordDao {
    public Object database;
    public Object insertAdapter;
    public Object updateAdapter;
    public Object deleteByRecordIdStatement;
    public Object deleteAllStatement;
    public Object upsertAdapter;

    /**
     * Kinds 3 and 4 select the delete by record_id and delete all SQL. The upsert path gets its
     * own insert adapter of kind 3 and binder of kind 5.
     */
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
     * upsertAdapter serves as the autoMetadata map. Putting a value throws IllegalStateException
     * until that map has been set.
     */
    public void putAutoMetadata(String key, String value) {
        HashMap<String, String> hashMap = (HashMap<String, String>)this.upsertAdapter;
        if (hashMap != null) {
            hashMap.put(key, value);
            return;
        }
        throw new IllegalStateException("Property \"autoMetadata\" has not been set");
    }

    /**
     * Gathers the name of every missing required field, so one exception lists all of them. For
     * example, when insertAdapter and updateAdapter are both null, the list starts "
     * batteryVelocity proximityOn". database is passed on without a null check.
     */
    public DeviceState buildDeviceState() {
        String string = "";
        if ((Integer)this.insertAdapter == null) {
            string = " batteryVelocity";
        }
        if ((Boolean)this.updateAdapter == null) {
            string += " proximityOn";
        }
        if ((Integer)this.deleteByRecordIdStatement == null) {
            string = CalendarUtils.concat(string, " orientation");
        }
        if ((Long)this.deleteAllStatement == null) {
            string = CalendarUtils.concat(string, " ramUsed");
        }
        if ((Long)this.upsertAdapter == null) {
            string = CalendarUtils.concat(string, " diskUsed");
        }
        if (string.isEmpty()) {
            return new DeviceState((Double)this.database, (Integer)this.insertAdapter, (Boolean)this.updateAdapter, (Integer)this.deleteByRecordIdStatement, (Long)this.deleteAllStatement, (Long)this.upsertAdapter);
        }
        throw new IllegalStateException("Missing required properties:" + string);
    }

    /**
     * Same collect-then-throw pattern as buildDeviceState. insertAdapter is the one field passed
     * on without a null check, so it may be null.
     */
    public final TransportEvent buildTransportEvent() {
        String string = "";
        if ((String)this.database == null) {
            string = " transportName";
        }
        if ((EncodedPayload)this.updateAdapter == null) {
            string += " encodedPayload";
        }
        if ((Long)this.deleteByRecordIdStatement == null) {
            string = CalendarUtils.concat(string, " eventMillis");
        }
        if ((Long)this.deleteAllStatement == null) {
            string = CalendarUtils.concat(string, " uptimeMillis");
        }
        if ((HashMap)this.upsertAdapter == null) {
            string = CalendarUtils.concat(string, " autoMetadata");
        }
        if (string.isEmpty()) {
            return new TransportEvent((String)this.database, (Integer)this.insertAdapter, (EncodedPayload)this.updateAdapter, (Long)this.deleteByRecordIdStatement, (Long)this.deleteAllStatement, (HashMap)this.upsertAdapter);
        }
        throw new IllegalStateException("Missing required properties:" + string);
    }

    /**
     * The statement is acquired before the transaction begins and released after it ends,
     * including when execute throws.
     */
    public void deleteAll() {
        final HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        final KeyValueCollection keyValueCollection = (KeyValueCollection) this.deleteAllStatement;
        final SqlStatement acquireStatement = keyValueCollection.acquireStatement();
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
     * record_id and habitId are read without a null check, unlike the three text columns, which
     * map NULL to null. No match gives an empty list.
     */
    public List getByRecordId(long j) {
        TreeMap<Integer, QueryStatement> treeMap = QueryStatement.calendarPermissionShown;
        final QueryStatement acquire = c_2.a(1, "SELECT * FROM DelayFinesRecordEntity WHERE record_id = ?");
        acquire.bindLong(1, j);
        HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        Cursor matrixCursor = CommonUtils.toMatrixCursor(habitsDataBase_Impl, acquire, false);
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
     * str is bound with no null branch, unlike CoinTypeDao.getByUuid, so callers are expected to
     * pass a uuid.
     */
    public ArrayList getByCoinTypeUuid(String str) {
        TreeMap<Integer, QueryStatement> treeMap = QueryStatement.calendarPermissionShown;
        final QueryStatement acquire = c_2.a(1, "SELECT * FROM DelayFinesRecordEntity WHERE coinTypeUUID = ?");
        acquire.bindString(1, str);
        HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        Cursor matrixCursor = CommonUtils.toMatrixCursor(habitsDataBase_Impl, acquire, false);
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
     * Every item shares one statement and one transaction. If any insert throws, all earlier
     * inserts in the batch are rolled back. An empty list commits an empty transaction.
     */
    public void insertAll(ArrayList arrayList) {
        final HabitsDataBase_Impl habitsDataBase_Impl = (HabitsDataBase_Impl) this.database;
        habitsDataBase_Impl.assertNotSuspendingTransaction();
        habitsDataBase_Impl.beginTransaction();
        try {
            final MultiEntityInsertAdapter multiEntityInsertAdapter = (MultiEntityInsertAdapter) this.insertAdapter;
            multiEntityInsertAdapter.getClass();
            SqlStatement acquireStatement = multiEntityInsertAdapter.acquireStatement();
            try {
                for (Object item : arrayList) {
                    multiEntityInsertAdapter.bind(acquireStatement, item);
                    acquireStatement.executeInsert();
                }
            } finally {
                // Runs before the outer finally, so the statement is returned to the adapter even
                // when an insert throws.
                multiEntityInsertAdapter.releaseStatement(acquireStatement);
            }
            habitsDataBase_Impl.setTransactionSuccessful();
        } finally {
            habitsDataBase_Impl.endTransaction();
        }
    }

    /**
     * The whole list is updated in one transaction, so a failure leaves none of its rows changed.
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
}
