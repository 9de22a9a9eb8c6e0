/*
 * Reads, inserts, updates and clears the GoogleUser rows of a HabitsDataBase_Impl through the
 * adapters built in the one-argument constructor. Each write runs inside its own database
 * transaction. The five-argument constructor fills only the coinText, changeText, helper, label
 * and kind fields and leaves database and the adapters null, so the DAO methods need an instance
 * built with the database.
 */
package app.habits.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.google.firebase.b_2;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.GoogleUserEntity;

import java.util.ArrayList;

// Room DAO of the signed-in Google account (table GoogleUser), reached as HabitsDataBase.googleUserDao().
public final class EmojiMetadataHolder {
    public HabitsDataBase_Impl database;
    public Object insertAdapter;
    public Object updateAdapter;
    public Object deleteAllStatement;

    public EmojiMetadataHolder(HabitsDataBase_Impl habitsDataBase_Impl) {
        this.database = habitsDataBase_Impl;
        this.insertAdapter = new MultiEntityInsertAdapter(habitsDataBase_Impl, 5);
        this.updateAdapter = new EntityDeletionUpdateBinder(habitsDataBase_Impl, 8);
        this.deleteAllStatement = new HabitsSqlStatement(habitsDataBase_Impl, 6);
    }

    public ArrayList<GoogleUserEntity> getAllUsers() {
        // The query has no bind arguments, hence 0. It is returned to Room's pool in the finally
        // block, so it must not be used after release.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM GoogleUser", 0);
        final HabitsDataBase_Impl db = (HabitsDataBase_Impl) this.database;
        // Room's check that this blocking read is not made from inside a suspending transaction.
        db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(db, query, false, null);
        try {
            final int idIndex = b_2.n(cursor, "user_id");
            final int typeIndex = b_2.n(cursor, "userType");
            final int emailIndex = b_2.n(cursor, "email_name");
            // The list is sized from the row count up front, so filling it never grows the array.
            final ArrayList<GoogleUserEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final GoogleUserEntity user = new GoogleUserEntity();
                user.setUser_id(cursor.getLong(idIndex));
                // The isNull checks keep an SQL NULL in a text column as null on the entity.
                user.setUserType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                user.setEmail_name(cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex));
                result.add(user);
            }
            return result;
        } finally {
            // Both run whether reading succeeds or throws, so no cursor is left open and no pooled
            // query leaks.
            cursor.close();
            query.release();
        }
    }

    public void insert(GoogleUserEntity user) {
        final HabitsDataBase_Impl db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((MultiEntityInsertAdapter) this.insertAdapter).insert(user);
            // This is reached only if the adapter did not throw; otherwise endTransaction rolls
            // the insert back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void update(GoogleUserEntity user) {
        final HabitsDataBase_Impl db = (HabitsDataBase_Impl) this.database;
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityDeletionUpdateBinder) this.updateAdapter).handle(user);
            // As in insert, a throwing adapter skips this line, so the update is rolled back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteAll() {
        DaoWrites.execute((HabitsDataBase_Impl) this.database, (HabitsSqlStatement) this.deleteAllStatement);
    }

    /** The database, under the name the callers read. */
    public HabitsDataBase_Impl getDb() {
        return (HabitsDataBase_Impl) database;
    }

    /**
     * Built with kind 26 (the undo of a check-in from the habit menu): [coinText] the coin balance
     * of the record's coin type, [changeText] the coins the record gave, [helper] the list helper,
     * [label] the coin type's uuid. DataTask kind 4 shows the change after the undo.
     */
    public Object coinText;
    public Object changeText;
    public Object helper;
    public Object label;
    public int kind;

    /**
     * Only the value fields are set here; database and the adapters stay null.
     */
    public EmojiMetadataHolder(Object coinText, Object changeText, Object helper, Object label, int kind) {
        this.coinText = coinText;
        this.changeText = changeText;
        this.helper = helper;
        this.label = label;
        this.kind = kind;
    }
}
