/*
 * Runs one backup-screen action chosen by the integer value. A value of 0 opens a system document
 * picker, 1 clears the backup status, and 2 starts backup() on the view model. A value of 3 queues
 * a cloud backup, and any other value queues a cloud restore.
 */
package app.dialog.habit

import android.content.Intent
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel
import kotlinx.coroutines.launch

class GoogleBackupRunnable(
    private val activity: GoogleBackupActivity,
    private val value: Int
) : Runnable {
    override fun run() {
        when (value) {
            0 -> {
                val openIntent = Intent()
                openIntent.action = Intent.ACTION_OPEN_DOCUMENT
                openIntent.addCategory(Intent.CATEGORY_OPENABLE)
                openIntent.type = "*/*"
                // The chosen document comes back through the activity's result callback, matched
                // by pickFileRequestCode; the picker accepts any MIME type.
                activity.startActivityForResult(openIntent, activity.pickFileRequestCode)
            }
            1 -> {
                // This step is skipped during a configuration change, so the status survives the
                // activity being recreated.
                if (!activity.isChangingConfigurations) {
                    activity.backupViewModel.backupStatus.value = null
                }
            }
            2 -> {
                activity.backupViewModel.run {
                    // backup() is launched only when beginOperation() returns true, and it runs in
                    // viewModelScope, so it is not tied to the activity instance.
                    if (beginOperation()) {
                        viewModelScope.launch { backup() }
                    }
                }
            }
            3 -> {
                Log.i("lpdrive", "=== 开始云备份流程 ===")
                // The pending operation is set on the view model before tryRunPendingOperation is
                // called, and the restore branch keeps the same order.
                activity.backupViewModel.pendingOperation = BackupOperationViewModel.PendingGoogleOperation.BACKUP
                activity.tryRunPendingOperation()
            }
            else -> {
                Log.i("lpdrive", "=== 开始云恢复流程 ===")
                activity.backupViewModel.pendingOperation = BackupOperationViewModel.PendingGoogleOperation.RESTORE
                activity.tryRunPendingOperation()
            }
        }

    }

}
