/*
 * Exposes wish data from the Room database through a singleton. The constructor builds wishList, a
 * LiveData over all Wish rows computed by BackgroundTaskCallable kind 11 inside a transaction.
 * wishList is refreshed when WishRecord, CoinTypeEntity or Wish change. getWishes builds a fresh
 * LiveData on each call that watches Wish alone, with kind 10 and no transaction. deleteRecord
 * runs a prepared delete statement for one id and then calls d1_2.F with the application.
 */
package app.habits;

import androidx.lifecycle.J_2;

import com.google.android.gms.internal.measurement.d1_2;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;

import java.util.TreeMap;

import app.habits.background.BackgroundTaskCallable;
import app.habits.dao.WishRecordsDao;
import app.habits.dao.WishDao;
import app.habits.dao.WishDeleteStatement;
import app.habits.dao.WishRecordDao;
import G0.k_2;
import androidx.room.RoomSQLiteQuery;
import androidx.lifecycle.LiveData;

public final class WishStore {

    static {
        new J_2(1);
    }

    public static final WishStore instance = new WishStore();

    public final LiveData wishList;


    /**
     * Deletes the wish's newest record (the undo of one purchase). The statement binds id at
     * index 1, the first placeholder.
     */
    public static void deleteRecord(long id) {
        WishRecordDao dao = HabitsDataBase.getDatabase().wishRecordDao();
        HabitsDataBase db = (HabitsDataBase_Impl)dao.database;
        db.b();
        WishDeleteStatement deleteHolder = (WishDeleteStatement)dao.deleteNewestByWishStatement;
        k_2 statement = deleteHolder.a();
        statement.q(1, id);
        db.c();
        // The finally block runs y() and hands the statement to deleteHolder.p even when
        // statement.c() throws.
        try {
            statement.c();
            db.B();
        } finally {
            db.y();
            deleteHolder.p(statement);
        }
        // Reached only when the delete did not throw, since an exception leaves through the
        // finally block first.
        d1_2.F(HabitsApplication.instance);
    }

    public WishStore() {
        WishRecordsDao holder = HabitsDataBase.getDatabase().typedHolder();
        holder.getClass();
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = com.bumptech.glide.c_2.a(0, "SELECT * FROM Wish");
        HabitsDataBase db = (HabitsDataBase_Impl)holder.target;
        // WishRecord and CoinTypeEntity are watched too, so wishList re-runs on their changes even
        // though the SQL reads only Wish.
        String[] tables = new String[]{"WishRecord", "CoinTypeEntity", "Wish"};
        BackgroundTaskCallable callable = new BackgroundTaskCallable(holder, 11, query);
        this.wishList = db.getInvalidationTracker().createLiveData(tables, true, callable);
    }

    /**
     * Each call makes a new LiveData, so two calls give separate instances that each run their own
     * query.
     */
    public static LiveData getWishes() {
        WishDao dao = HabitsDataBase.getDatabase().wishDao();
        dao.getClass();
        TreeMap queryPool = RoomSQLiteQuery.queryPool;
        RoomSQLiteQuery query = com.bumptech.glide.c_2.a(0, "SELECT * FROM Wish");
        HabitsDataBase db = (HabitsDataBase_Impl)dao.database;
        String[] tables = new String[]{"Wish"};
        BackgroundTaskCallable callable = new BackgroundTaskCallable(dao, 10, query);
        return db.getInvalidationTracker().createLiveData(tables, false, callable);
    }
}
