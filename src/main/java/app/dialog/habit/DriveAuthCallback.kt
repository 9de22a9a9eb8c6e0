/*
 * Resumes backup work after Google Drive sign-in succeeds. It clears the cancelled flag that
 * DriveAuthCheck sets before requesting sign-in, then asks the activity to retry the pending
 * operation.
 */
package app.dialog.habit

import android.util.Log
import com.peldelin.todolist.plan.wish.ui.activity.GoogleBackupActivity

/**
 * Google Drive 授权成功回调
 */
class DriveAuthCallback(
    val activity: GoogleBackupActivity
) {
    fun onDriveAuthorized() {
        val viewModel = activity.backupViewModel
        Log.i("lpdrive", "✅ Drive授权成功回调触发，当前待执行操作: ${viewModel.pendingOperation}")
        
        viewModel.isCancelled = false
        activity.tryRunPendingOperation()
    }
}
