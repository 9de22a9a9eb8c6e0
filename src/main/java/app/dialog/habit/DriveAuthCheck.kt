/*
 * Checks that Google Drive is authorized before a pending operation runs. If it is not, the
 * operation is marked cancelled and sign-in is started, and DriveAuthCallback later clears that
 * flag and retries. If it is, the pending operation is taken and dispatched.
 */
package app.dialog.habit

import android.util.Log
import app.habits.dao.UiUtils
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel

/**
 * 检查 Google Drive 授权并执行待处理操作
 */
class DriveAuthCheck(
    private val activity: GoogleBackupActivity
) {
    suspend fun run() {
        try {
            val handle = UiUtils.getGoogleHandle()
            val hasAuth = handle.checkGoogleAuth()
            Log.i("lpdrive", "检查Google Drive授权状态: $hasAuth")
            
            if (!hasAuth) {
                activity.backupViewModel.isCancelled = true
                GoogleBackupActivity.requestGoogleSignIn(activity)
            } else {
                val pending = activity.backupViewModel.pendingOperation
                // pendingOperation is read and reset to NONE before dispatch, so a later check
                // cannot dispatch the same operation again.
                activity.backupViewModel.pendingOperation = BackupOperationViewModel.PendingGoogleOperation.NONE
                GoogleBackupActivity.handlePendingOperation(activity, pending)
            }
        } finally {
            // In finally, so operationRunning is reset even when the auth check throws.
            activity.operationRunning = false
        }
    }
}
