/*
 * Starts a restore from the given file's absolute path through the view model, passing true as its
 * second argument.
 */
package backup

import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel
import java.io.File

class UploadBackupLambda(
    private val viewModel: BackupOperationViewModel,
    private val file: File,
) {
    suspend operator fun invoke() {
        viewModel.runRestoreBackup(file.absolutePath, true)
    }
}
