package callback

import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase
import com.peldelin.todolist.plan.wish.data.entity.GroupEntity
import app.util.Task
import control.AppController

/**
 * Confirmation of deleting a habit group ([target], kind 10): the group's habits move to no group
 * (-1), then the group row is deleted and the lists reload.
 */
class ConfirmCallback(private val kind: Int, private val target: Any?) : Task {
    override fun execute() {
        val groupId = (target as GroupEntity).group_id
        val db = HabitsDataBase.getInstance().openHelper.writableDatabase
        db.beginTransaction()
        try {
            db.execSQL("UPDATE Habits SET group_id = -1 WHERE group_id = ?", arrayOf<Any?>(groupId))
            db.execSQL("DELETE FROM `Group` WHERE `group_id` = ?", arrayOf<Any?>(groupId))
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        AppController.refreshLocalData()
    }

    override fun cancel() {
    }
}
