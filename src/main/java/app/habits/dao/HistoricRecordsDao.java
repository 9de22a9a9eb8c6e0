package app.habits.dao;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;

// Room DAO of the history lists of habit, wish and fine records, whose queries run as
// HistoricRecordsQuery; reached as HabitsDataBase.multiCallback(). R8 had merged it into
// MultiCallback as its kind 0.
public final class HistoricRecordsDao {
    public final HabitsDataBase_Impl target;

    public HistoricRecordsDao(HabitsDataBase_Impl target) {
        this.target = target;
    }
}
