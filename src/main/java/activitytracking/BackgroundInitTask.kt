package activitytracking

import android.util.Log
import com.peldelin.todolist.plan.wish.data.database.HabitsDataBase

/**
 * Started from HabitsApplication.onCreate on TaskExecutor: opens the database off the main
 * thread (creating or migrating it on first use), so the first screen finds it ready.
 */
class BackgroundInitTask : Runnable {
    override fun run() {
        try {
            HabitsDataBase.getInstance().openHelper.writableDatabase
        } catch (e: Exception) {
            Log.e("BackgroundInitTask", "database open failed", e)
        }
    }
}
