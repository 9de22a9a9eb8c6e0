/*
 * Builds an all-data JSON export and zips it on the IO dispatcher, then reports the file to the
 * view model and ends the operation.
 */
package backup

import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel
import app.backup.BackupHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.export.DataExporter as AppUtils

class RunBackupLambda(
    private val viewModel: BackupOperationViewModel,
) {
    suspend operator fun invoke() {
        val zipFile = withContext(Dispatchers.IO) {
            try {
                val app = HabitsApplication.getContext()
                val allDataJson = AppUtils.buildOnlineAllDataJson()
                BackupHelper.createBackupZip(app, allDataJson)
            } catch (e: Exception) {
                // Any Exception from export or zipping yields a null file, which is still reported
                // below.
                null
            }
        }
        viewModel.backupStatus.k(BackupFileResult(zipFile))
        // endOperation runs only after the result has been handed to backupStatus.
        viewModel.endOperation()
    }
}
