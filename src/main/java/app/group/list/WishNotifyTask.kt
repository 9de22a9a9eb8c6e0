/*
 * Calls d1_2.F with the application instance as background work and does nothing once it finishes.
 */
package app.group.list

import app.files.BackgroundTask
import com.google.android.gms.internal.measurement.d1_2
import com.peldelin.todolist.plan.wish.application.HabitsApplication

class WishNotifyTask : BackgroundTask() {

    override fun doInBackground(): Any? {
        val app = HabitsApplication.instance
        d1_2.F(app)
        return null
    }

    override fun onPostExecute(result: Any?) {
    }
}
