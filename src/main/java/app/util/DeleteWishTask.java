/*
 * Deletes one wish by its id off the calling thread. Mode 0 runs the wish DAO's
 * removeWishStatement; any other mode runs its deleteWishStatement and then the record DAO's
 * deleteByWishStatement with the same id. Each delete goes through the same call sequence on its
 * DAO's database and statement, and d1_2.F is then called with the application instance.
 * onPostExecute afterwards runs the optional completion callback.
 */
package app.util;

import app.collection.KeyValueCollection;

import app.files.BackgroundTask;
import app.habits.dao.WishDao;
import app.habits.dao.WishDeleteStatement;
import app.habits.dao.WishRecordDao;

import com.google.android.gms.internal.measurement.d1_2;
import com.peldelin.todolist.plan.wish.application.HabitsApplication;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;
import com.peldelin.todolist.plan.wish.data.entity.WishEntity;

public final class DeleteWishTask extends BackgroundTask{

    public final Runnable onComplete;
    public final WishEntity wish;
    /**
     * 0 selects the single removeWishStatement delete; any other value selects the
     * wish-and-records path.
     */
    public final int mode;

    public DeleteWishTask(WishEntity wish, Runnable onComplete, int i) {
        this.mode=i;
        this.wish = wish;
        this.onComplete = onComplete;
    }
    @Override
    public final Object doInBackground() {
        switch (this.mode){
            case 0:
                long id = this.wish.getWish_id();
                // The calls keep a fixed order: b, a to get a compiled statement, q(1, id), the
                // database's c, and then the compiled c and the database's B inside the try.
                // Because y and p sit in the finally block, they run even when c or B throws.
                WishDao w= HabitsDataBase.getInstance().wishDao();
                HabitsDataBase db = (HabitsDataBase_Impl) w.database;
                db.b();
                KeyValueCollection statement = (WishDeleteStatement) w.removeWishStatement;
                G0.k_2 compiled = statement.a();
                compiled.q(1, id);
                db.c();
                try {
                    compiled.c();
                    db.B();
                } finally {
                    db.y();
                    statement.p(compiled);
                }
                d1_2.F(HabitsApplication.instance);
                return null;
            default:
                long id2=wish.getWish_id();
                WishDao w2= HabitsDataBase.getInstance().wishDao();
                HabitsDataBase db2 = (HabitsDataBase_Impl) w2.database;
                db2.b();
                KeyValueCollection statement2 = (WishDeleteStatement) w2.deleteWishStatement;
                G0.k_2 compiled2 = statement2.a();
                compiled2.q(1, id2);
                db2.c();
                try {
                    compiled2.c();
                    db2.B();
                } finally {
                    db2.y();
                    statement2.p(compiled2);
                }

                // The records go in a second, separate sequence on the record DAO's database,
                // after the wish's own delete has finished.
                WishRecordDao z3= HabitsDataBase.getInstance().wishRecordDao();
                long j2 = id2;
                HabitsDataBase db3 = (HabitsDataBase_Impl) z3.database;
                db3.b();
                KeyValueCollection statement3 = (WishDeleteStatement) z3.deleteByWishStatement;
                G0.k_2 compiled3 = statement3.a();
                compiled3.q(1, j2);
                db3.c();
                try {
                    compiled3.c();
                    db3.B();
                } finally {
                    db3.y();
                    statement3.p(compiled3);
                }
                d1_2.F(HabitsApplication.instance);
                break;
        }
        return null;
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode){
            case 0:
                if (this.onComplete != null) {
                    onComplete.run();
                }
                break;
            default:
                if (this.onComplete != null) {
                    onComplete.run();
                    break;
                }
                break;
        }
    }
}
