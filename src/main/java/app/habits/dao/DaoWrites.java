package app.habits.dao;

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase_Impl;

import app.collection.KeyValueCollection;
import G0.k_2;

// Runs one shared statement without arguments in its own transaction (the DAOs' deleteAll).
final class DaoWrites {
    private DaoWrites() {
    }

    /**
     * Executes the statement held by a KeyValueCollection and always hands the borrowed compiled
     * statement back to it.
     */
    static void execute(HabitsDataBase_Impl db, KeyValueCollection holder) {
        db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction begins and released in finally after it
        // ends. It is returned even when the update throws and the transaction rolls back.
        final k_2 statement = holder.acquireStatement();
        db.beginTransaction();
        try {
            statement.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            holder.releaseStatement(statement);
        }
    }
}
