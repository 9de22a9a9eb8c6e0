package utils

import android.app.Activity
import app.util.Task
import com.bumptech.glide.f_2
import com.peldelin.todolist.plan.wish.R

/** Confirmation dialogs of the settings switches. */
object DialogUtils {
    /**
     * Asks [tipId] under [titleId]; the [confirmId] button runs [task], the cancel button cancels
     * it.
     */
    @JvmStatic
    fun showConfirmDialog(activity: Activity, task: Task, tipId: Int, titleId: Int, confirmId: Int) {
        f_2.J(activity, task, titleId, tipId, confirmId, R.string.timers_dialog_cancel)
    }
}
