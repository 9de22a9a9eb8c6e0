/*
 * Restore-result dialog callback: both cancel and execute set the view model's restoreStatus back
 * to null, and a null status makes GoogleBackupHandler's restore branch return without acting.
 * Execute also relaunches the app when shouldRestart is true.
 */
package app.dialog.habit

import android.content.Intent
import app.util.Task
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity

/**
 * 恢复备份完成后重启应用的回调类
 */
class BackupRestartCallback(
    private val activity: GoogleBackupActivity,
    private val shouldRestart: Boolean
) : Task {
    override fun cancel() {
        activity.backupViewModel.restoreStatus.value = null
    }

    override fun execute() {
        activity.backupViewModel.restoreStatus.value = null
        
        if (shouldRestart) {
            val packageManager = activity.packageManager
            val packageName = activity.packageName
            val intent = packageManager.getLaunchIntentForPackage(packageName)
            
            // makeRestartActivityTask starts the launch activity as the root of a cleared task;
            // exit(0) then ends the current process, so the app comes back in a fresh process.
            activity.startActivity(Intent.makeRestartActivityTask(intent!!.component))
            Runtime.getRuntime().exit(0)
        }
    }
}
