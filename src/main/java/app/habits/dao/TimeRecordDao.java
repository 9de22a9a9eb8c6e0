package app.habits.dao;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;

// Room DAO of the timer sessions (table time_record), reached as HabitsDataBase.timeRecordDao(); the
// time-analysis page watches its table through the database.
public final class TimeRecordDao {
    public final HabitsDataBase database;

    public TimeRecordDao(HabitsDataBase database) {
        this.database = database;
    }
}
