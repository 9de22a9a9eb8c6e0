package app.drive2

import androidx.lifecycle.viewModelScope
import backup.UploadBackupLambda
import com.google.android.gms.tasks.OnSuccessListener
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupViewModelHolder
import kotlinx.coroutines.launch
import java.io.File

/**
 * The Drive restore's download listener (built with kind 12 by DriveRestoreTask): once the backup
 * is downloaded into [file], it goes through the same restore as an imported backup file
 * (UploadBackupLambda), which reports the outcome and removes the downloaded copy after.
 */
class DownloadedBackupRestore(
    private val kind: Int,
    private val task: DriveRestoreTask,
    private val file: File?,
    private val flag: Boolean,
) : OnSuccessListener<File> {

    override fun onSuccess(downloaded: File) {
        val viewModel = (task.viewModelProvider.target as BackupViewModelHolder).viewModel
        viewModel.viewModelScope.launch { UploadBackupLambda(viewModel, file ?: downloaded).invoke() }
    }
}
