/*
 * Returns the SQL for one fixed delete or update on the WishRecord or Wish table, picked by the
 * kind passed to the constructor, and hands the database to the KeyValueCollection superclass.
 */
package app.habits.dao;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase;

import app.collection.KeyValueCollection;

public final class WishDeleteStatement extends KeyValueCollection {
    public final int kind;

    public WishDeleteStatement(final HabitsDataBase habitsDataBase, final int n) {
        super(habitsDataBase);
        this.kind = n;
    }

    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0: {
                return "DELETE FROM WishRecord WHERE wish_id = ?";
            }
            case 1: {
                // Removes at most one row: the subquery orders this wish's records by record_id
                // descending and keeps only the first, so just the newest record goes.
                return "DELETE FROM WishRecord WHERE record_id = (SELECT record_id from WishRecord where wish_id = ? order by record_id DESC limit 1)";
            }
            case 2: {
                return "DELETE FROM WishRecord";
            }
            case 3: {
                return "DELETE FROM Wish WHERE wish_id = ?";
            }
            case 4: {
                return "UPDATE Wish SET status = 0 WHERE wish_id = ?";
            }
            case 5: {
                return "DELETE FROM Wish";
            }
            default: {
                // Every kind outside 0 to 5 lands here; the first placeholder is the new group_id
                // and the second is the group_id being replaced.
                return "UPDATE Wish SET group_id = ? WHERE group_id = ?";
            }
        }
    }
}
