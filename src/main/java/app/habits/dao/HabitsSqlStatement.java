/*
 * Maps an integer kind to one fixed SQL string for the habits database and passes the database up
 * to KeyValueCollection. Each DAO creates its own instances with the kinds for its table:
 * CoinTypeDao uses 0 to 2, DelayFinesRecordDao 3 and 4, HabitsRecordDao 9 to 12. getSql reads only
 * the final kind field, so an instance's SQL never changes after construction.
 */
package app.habits.dao;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;

import app.collection.KeyValueCollection;

// Shared SQL statements for the habits database; `kind` selects the SQL text.
public final class HabitsSqlStatement extends KeyValueCollection {
    public final int kind;

    public HabitsSqlStatement(HabitsDataBase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String getSql() {
        // Kinds whose SQL has a ? need exactly one bound argument, for example a habits_id for
        // kind 16; kinds without one, such as 2 or 21, run as they are.
        switch (this.kind) {
            case 0: return "DELETE FROM CoinTypeEntity WHERE id = ?";
            case 1: return "DELETE FROM CoinTypeEntity WHERE uuid = ?";
            case 2: return "DELETE FROM CoinTypeEntity";
            case 3: return "DELETE FROM DelayFinesRecordEntity WHERE record_id = ?";
            case 4: return "DELETE FROM DelayFinesRecordEntity";
            case 5: return "DELETE FROM 'GoogleUser' WHERE user_id = ?";
            case 6: return "DELETE FROM 'GoogleUser'";
            case 7: return "DELETE FROM 'Group' WHERE group_id = ?";
            case 8: return "DELETE FROM 'Group'";
            case 9: return "DELETE FROM HabitsRecord WHERE record_id = ?";
            case 10: return "DELETE FROM HabitsRecord WHERE habits_id = ?";
            case 11: return "DELETE FROM HabitsRecord WHERE record_id = (SELECT record_id FROM HabitsRecord WHERE habits_id = ? ORDER BY record_time DESC LIMIT 1)";
            case 12: return "DELETE FROM HabitsRecord";
            // Binds one date: rows with status 0, an end_time other than '-1' and an end_time
            // whose date is before the bound date get status 2.
            case 13: return "UPDATE Habits SET habits_status = 2 WHERE habits_status = 0 AND end_time != '-1' AND date(end_time) < date(?)";
            case 14: return "UPDATE Habits SET group_id = -1 WHERE group_id = 0";
            case 15: return " UPDATE Habits SET lastCheckTime = ? WHERE lastCheckTime = -1 OR lastCheckTime = 0";
            case 16: return "DELETE FROM Habits WHERE habits_id = ?";
            case 17: return "UPDATE Habits SET habits_status = 1 WHERE habits_id = ?";
            case 18: return "UPDATE Habits SET group_id = -1 WHERE group_id = ?";
            case 19: return "UPDATE Habits SET target_start_time = '',target_num = -1,num_incircle = 0";
            case 20: return "UPDATE Habits SET main_sort_number = sort_number WHERE main_sort_number = -1 AND sort_number != -1";
            case 21: return "DELETE FROM Habits";
            case 22: return "DELETE FROM DraneNixEntity";
            case 23: return "DELETE FROM 'TargetFinishStatus'";
            case 24: return "DELETE FROM 'User' WHERE user_id = ?";
            case 25: return "DELETE FROM 'User'";
            case 26: return "DELETE FROM 'WishGroup' WHERE group_id = ?";
            case 27: return "DELETE FROM 'WishGroup'";
            // Moves to group -1 every Wish whose group_id is NULL, is 0 or a negative value other
            // than -1, or matches no WishGroup row.
            case 28: return "UPDATE Wish SET group_id = -1 WHERE group_id IS NULL OR (group_id <= 0 AND group_id != -1) OR group_id NOT IN (SELECT group_id FROM 'WishGroup')";
            // Kind 29 or more and any negative kind all land here.
            default: return "DELETE FROM WishRecord WHERE record_id = ?";
        }
    }
}
