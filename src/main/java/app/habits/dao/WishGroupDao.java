/*
 * Reads and writes wish-group rows through a Room database, with the constructor building the
 * statement and adapter objects once and keeping them in fields. loadAllWishGroups,
 * deleteAllGroups and insertGroup first assert they are off the main thread. The read runs a
 * SELECT on WishGroup and copies each cursor row into a WishGroupEntity. The writes run between
 * beginTransaction and endTransaction and call setTransactionSuccessful only after the work
 * returns, so a thrown exception rolls the change back. Several public methods only forward to
 * these or return a stored statement under another name.
 */
package app.habits.dao;

import android.database.Cursor;


import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.WishGroupEntity;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import upsert.UpsertAdapter;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Room DAO of the wish groups (table WishGroup). The tint and drawable helpers that R8 had merged
 * in stand in WishGroupDaoTints.
 */
public final class WishGroupDao {
    public final HabitsDataBase_Impl database;
    /**
     * Holds the EntityDeletionUpdateBinder built with 28, not a set of ids; iconIds, badgeIds and
     * deleteAdapter hold the HabitsSqlStatement objects built with 26, 27 and 28, which the
     * accessors, deleteAll and deleteAllGroups cast back to that type.
     */
    public final Object colorIds;
    public final Object iconIds;
    public final Object badgeIds;
    public final Object deleteAdapter;
    public Object insertAdapter;

    public WishGroupDao(final HabitsDataBase_Impl habitsDataBase) {
        this.database = habitsDataBase;
        new MultiEntityInsertAdapter(habitsDataBase, 18);
        new EntityDeletionUpdateBinder(habitsDataBase, 27);
        this.colorIds = new EntityDeletionUpdateBinder(habitsDataBase, 28);
        this.iconIds = new HabitsSqlStatement(habitsDataBase, 26);
        this.badgeIds = new HabitsSqlStatement(habitsDataBase, 27);
        this.deleteAdapter = new HabitsSqlStatement(habitsDataBase, 28);
        // insertGroup casts this field to UpsertAdapter, so storing any other type here makes that
        // call fail with a ClassCastException.
        this.insertAdapter = new UpsertAdapter(25, new MultiEntityInsertAdapter(habitsDataBase, 19), new EntityDeletionUpdateBinder(habitsDataBase, 29), false);
    }

    public List<WishGroupEntity> loadAllWishGroups() {
        final TreeMap statementPool = RoomSQLiteQuery.queryPool;
        final RoomSQLiteQuery query = com.bumptech.glide.c_2.a(0, "SELECT * FROM 'WishGroup'");
        final HabitsDataBase database = (HabitsDataBase_Impl) this.database;
        // Throws if called on the main thread unless the database was built to allow it, so
        // callers must run this on a background thread.
        database.assertNotMainThread();
        final Cursor matrixCursor = DBUtil.query(database, query, false);
        try {
            // Column positions are resolved once, before the loop, and reused for every row.
            final int groupIdIndex = com.google.firebase.b_2.n(matrixCursor, "group_id");
            final int groupNameIndex = com.google.firebase.b_2.n(matrixCursor, "group_name");
            final int sortNumIndex = com.google.firebase.b_2.n(matrixCursor, "sort_num");
            // The row count only sets the initial capacity; an empty table gives an empty list,
            // never null.
            final ArrayList<WishGroupEntity> list = new ArrayList<>(matrixCursor.getCount());
            while (matrixCursor.moveToNext()) {
                final WishGroupEntity wishGroupEntity = new WishGroupEntity();
                wishGroupEntity.setGroup_id(matrixCursor.getLong(groupIdIndex));
                String group_name;
                // isNull is checked first so that a NULL group_name or sort_num reaches the entity
                // as null instead of as a default value from the cursor.
                if (matrixCursor.isNull(groupNameIndex)) {
                    group_name = null;
                }
                else {
                    group_name = matrixCursor.getString(groupNameIndex);
                }
                wishGroupEntity.setGroup_name(group_name);
                Integer sort_num;
                if (matrixCursor.isNull(sortNumIndex)) {
                    sort_num = null;
                }
                else {
                    sort_num = matrixCursor.getInt(sortNumIndex);
                }
                wishGroupEntity.setSort_num(sort_num);
                list.add(wishGroupEntity);
            }
            return list;
        }
        finally {
            // Runs even when reading a row throws, closing the cursor and returning the query to
            // Room's pool; the query must not be used after release.
            matrixCursor.close();
            query.release();
        }
    }

    public void deleteAllGroups() {
        final HabitsDataBase database = (HabitsDataBase_Impl) this.database;
        database.assertNotMainThread();
        final HabitsSqlStatement deleteAdapter = (HabitsSqlStatement) this.deleteAdapter;
        // The statement is acquired before the transaction and released only after endTransaction,
        // so the pooled statement is not handed out again while it runs.
        final SupportSQLiteStatement statement = deleteAdapter.acquire();
        database.beginTransaction();
        try {
            statement.execute();
            // Reached only when execute returns normally; if it throws, endTransaction rolls the
            // delete back.
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
            deleteAdapter.release(statement);
        }
    }

    public void insertGroup(final Object o) {
        // Takes Object but casts at once, so anything other than a WishGroupEntity throws
        // ClassCastException before a transaction is opened.
        final WishGroupEntity wishGroupEntity = (WishGroupEntity) o;
        final HabitsDataBase database = (HabitsDataBase_Impl) this.database;
        database.assertNotMainThread();
        database.beginTransaction();
        try {
            ((UpsertAdapter) this.insertAdapter).upsert(wishGroupEntity);
            database.setTransactionSuccessful();
        }
        finally {
            database.endTransaction();
        }
    }

    public List<WishGroupEntity> getAllWishGroups() {
        return loadAllWishGroups();
    }

    public void insertWishGroup(WishGroupEntity group) {
        insertGroup(group);
    }

    /** Moves wishes whose group no longer exists to group -1 (kind 28). */
    public void reconcileGroups() {
        // Runs the statement held in deleteAdapter inside the transaction that deleteAllGroups
        // opens.
        deleteAllGroups();
    }

    /** Removes every wish group (kind 27: DELETE FROM 'WishGroup'). */
    public void deleteAll() {
        // Goes through DaoWrites with the statement in badgeIds, not through deleteAllGroups,
        // which runs the one in deleteAdapter.
        DaoWrites.execute((HabitsDataBase_Impl) this.database, (HabitsSqlStatement) this.badgeIds);
    }

    /** The database, under the name the callers read. */
    public HabitsDataBase_Impl getDb() {
        return (HabitsDataBase_Impl) database;
    }

    /** DELETE FROM 'WishGroup' WHERE group_id = ? (kind 26), under the name the group dialog reads. */
    public HabitsSqlStatement getGroupDeleteStatement() {
        return (HabitsSqlStatement) iconIds;
    }

    /** DELETE FROM 'WishGroup' (kind 27). */
    public HabitsSqlStatement getDeleteAllStatement() {
        return (HabitsSqlStatement) badgeIds;
    }

    /** Same as reconcileGroups, under the name the group delete calls once it is done. */
    public void refresh() {
        reconcileGroups();
    }
}
