/*
 * Runs either a record insert or a habit delete on a background task, chosen by mode: 0 inserts
 * items through the record DAO, and any other value deletes them through the habit DAO. Both paths
 * then call d1_2.F with the application context and return null.
 */
package app.reward

import app.files.BackgroundTask
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase

class DatabaseTask(val items:java.util.ArrayList<Any?>, val mode:Int) : BackgroundTask() {

    override fun doInBackground():Any? {
        when (mode) {
            0 -> {
                val myRecordDao = HabitsDataBase.migration1To2().recordDao()
                myRecordDao.insert(items)
                d1_2.F(HabitsApplication.getContext())
                return null
            }

            else -> {
                val myHabitDao = HabitsDataBase.migration1To2().habitDao()
                myHabitDao.delete(items)
                d1_2.F(HabitsApplication.getContext())
                return null
            }
        }
    }

    private fun cleanupAfterDelete(items:java.util.ArrayList<Any>?):Unit {

    }

    private fun cleanupAfterInsert(items:java.util.ArrayList<Any?>?):Unit {

    }

    /**
     * The null result needs no handling after the task completes.
     */
    override fun onPostExecute(result: Any?) {
    }
}
