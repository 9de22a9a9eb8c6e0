package util

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.dranenix.DraneNixDiaryItem

/**
 * The action a mood note's menu confirms: deletes the note of [item] (the dao's DraneNixEntity
 * delete-by-id statement) in its own transaction. [kind] tells which menu built it.
 */
class NoteItemAction(val kind: Int, val item: DraneNixDiaryItem) : () -> Unit {
    override fun invoke() {
        val dao = HabitsDataBase.migration1To2().habitsWishDao()
        val database = dao.database
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            dao.insertAdapter.handle(item.diary.draneNixEntity)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
