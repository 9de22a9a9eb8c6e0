/*
 * Copies a picked backup URI into the cache on the IO dispatcher, then restores that copy and
 * deletes it afterwards. A failed copy reports FILE_READ_FAILED instead.
 */
package com.peldelin.todolist.plan.wish.ui.activity.backup

import android.net.Uri
import backup.CopyUriToCacheLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 當使用者從外部選取備份檔後，於 IO Dispatcher 複製到快取，再交由實際的還原流程執行。
 */
class ImportBackupLambda(
    private val viewModel: BackupOperationViewModel,
    private val uri: Uri
) {
    suspend fun invoke() {
        val backupFilePath = withContext(Dispatchers.IO) {
            CopyUriToCacheLambda(viewModel, uri).invoke()
        }
        if (backupFilePath == null) {
            viewModel.restoreStatus.value = BackupOperationViewModel.RestoreStatus.FILE_READ_FAILED
            // Ends the operation here because runRestoreBackup, which otherwise ends it, is
            // skipped.
            viewModel.endOperation()
            return
        }
        viewModel.runRestoreBackup(backupFilePath, true)
    }
}
