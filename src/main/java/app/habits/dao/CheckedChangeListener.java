/*
 * One class plays two roles, told apart by the constructor that built it. Built from the database,
 * it is the DAO of the Group table: the constructor makes the insert and update adapters and two
 * shared delete statements, reads go through getAll and readGroups, and each write runs in its own
 * transaction. Built from five values and a kind, it is the listener of a filter sheet's switch
 * and has no database. The DAO fields then stay null, just as the listener fields stay null in the
 * DAO role.
 */
package app.habits.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.google.firebase.b_2;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

// Room DAO of the habit groups (table Group), reached as HabitsDataBase.groupDao().
public final class CheckedChangeListener implements app.switcher.DialogListener {
    public HabitsDataBase_Impl database;
    public Object insertAdapter;
    public Object updateAdapter;
    public HabitsSqlStatement deleteAllStatement;
    /** DELETE FROM 'Group' WHERE group_id = ? (kind 7). */
    public Object deleteByGroupStatement;

    public CheckedChangeListener(HabitsDataBase_Impl habitsDataBase_Impl) {
        this.database = habitsDataBase_Impl;
        this.insertAdapter = new MultiEntityInsertAdapter(habitsDataBase_Impl, 7);
        this.updateAdapter = new EntityDeletionUpdateBinder(habitsDataBase_Impl, 11);
        this.deleteAllStatement = new HabitsSqlStatement(habitsDataBase_Impl, 8);
        this.deleteByGroupStatement = new HabitsSqlStatement(habitsDataBase_Impl, 7);
    }

    /** Every group, in the order of sort_num. */
    public ArrayList<GroupEntity> getAll() {
        // Group is an SQL keyword, hence the backquotes. Rows with a NULL sort_num come first,
        // since SQLite sorts NULL lowest in ascending order.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM `Group` ORDER BY sort_num", 0);
        final HabitsDataBase_Impl db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            // The row mapping is shared through readGroups, so every query of the table maps
            // columns the same way.
            return readGroups(cursor);
        } finally {
            cursor.close();
            query.release();
        }
    }

    /** The rows of a query of the Group table, as GroupEntity. */
    public static ArrayList<GroupEntity> readGroups(Cursor cursor) {
        // The indexes are found before the cursor moves. The loop reads from the cursor's current
        // position onward, so a fresh cursor yields every row.
        final int idIndex = b_2.n(cursor, "group_id");
        final int nameIndex = b_2.n(cursor, "group_name");
        final int sortIndex = b_2.n(cursor, "sort_num");
        final ArrayList<GroupEntity> result = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
            final GroupEntity group = new GroupEntity();
            group.setGroup_id(cursor.getLong(idIndex));
            group.setGroup_name(cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex));
            group.setSort_num(cursor.isNull(sortIndex) ? null : cursor.getInt(sortIndex));
            result.add(group);
        }
        return result;
    }

    public ArrayList<GroupEntity> getAllGroups() {
        // getAllGroups and loadAll both run exactly the query of getAll.
        return getAll();
    }

    public ArrayList<GroupEntity> loadAll() {
        return getAll();
    }

    /** Inserts the group and returns its new id. */
    public long insertGroup(GroupEntity group) {
        final HabitsDataBase_Impl db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // The new id comes from the insert adapter. The commit is marked only after it
            // returns, so a failed insert rolls back and throws instead of returning an id.
            final long id = ((MultiEntityInsertAdapter) this.insertAdapter).insertAndReturnId(group);
            db.setTransactionSuccessful();
            return id;
        } finally {
            db.endTransaction();
        }
    }

    public void update(GroupEntity group) {
        final HabitsDataBase_Impl db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityDeletionUpdateBinder) this.updateAdapter).handle(group);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void updateAll(List<GroupEntity> groups) {
        final HabitsDataBase_Impl db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityDeletionUpdateBinder) this.updateAdapter).handleMultiple(groups);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll() {
        // Every group row is removed through the shared delete-all statement.
        DaoWrites.execute((HabitsDataBase_Impl) this.database, (HabitsSqlStatement) this.deleteAllStatement);
    }

    /** The database, under the name the callers read. */
    public HabitsDataBase_Impl getDb() {
        return (HabitsDataBase_Impl) database;
    }

    /** The values a kind-built listener carries (no database then); kind tells the roles apart. */
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;
    public Object fifth;
    public int kind;

    /**
     * In this role the DAO fields, database included, are left null. Calling a DAO method on such
     * an instance would fail.
     */
    public CheckedChangeListener(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.kind = kind;
    }

    /**
     * Kinds 16 (habit list) and 17 (wish store): the show-finished switch of a filter sheet (first
     * the switch, second its icon, third its title, fourth the sheet's context). The icon and title
     * follow the new state, then fifth is told it.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void onSwitchChanged(boolean checked) {
        // The casts happen before kind is checked, so a wrong type in second, third or fourth
        // throws ClassCastException for either kind.
        android.widget.ImageView icon = (android.widget.ImageView) second;
        android.widget.TextView title = (android.widget.TextView) third;
        android.content.Context context = (android.content.Context) fourth;
        // Any kind other than 16 takes the wish-store icons and strings, not only kind 17.
        if (kind == 16) {
            icon.setImageResource(checked ? com.peldelin.todolist.plan.wish.R.drawable.ic_eyesshow : com.peldelin.todolist.plan.wish.R.drawable.ic_eyesclose);
            title.setText(context.getString(checked ? com.peldelin.todolist.plan.wish.R.string.showFinishedHabitStatus : com.peldelin.todolist.plan.wish.R.string.hideFinishedHabitStatus));
        } else {
            icon.setImageResource(checked ? com.peldelin.todolist.plan.wish.R.drawable.ic_multi_filter_check : com.peldelin.todolist.plan.wish.R.drawable.ic_multi_filter_close);
            title.setText(context.getString(checked ? com.peldelin.todolist.plan.wish.R.string.label_show_completed : com.peldelin.todolist.plan.wish.R.string.label_hide_completed));
        }
        ((Function1<Object, Object>) fifth).invoke(checked);
    }
}
