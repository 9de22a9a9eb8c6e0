package app.habits.dao;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;

// Room DAO of the accounts (table User), reached as HabitsDataBase.userDao(); R8 had merged it into
// TaggedHolder as its kind 0.
public final class UserDao {
    public final HabitsDataBase_Impl database;
    public final Object payload;
    public final Object extra;

    public UserDao(HabitsDataBase_Impl database) {
        this.database = database;
        new MultiEntityInsertAdapter(database, 16);
        new EntityDeletionUpdateBinder(database, 24);
        payload = new EntityDeletionUpdateBinder(database, 25);
        new HabitsSqlStatement(database, 24);
        extra = new HabitsSqlStatement(database, 25);
        new MultiEntityInsertAdapter(database, 17);
        new EntityDeletionUpdateBinder(database, 26);
    }

    /** Removes every account (kind 25: DELETE FROM 'User'). */
    public void deleteAll() {
        DaoWrites.execute(database, (HabitsSqlStatement) extra);
    }
}
