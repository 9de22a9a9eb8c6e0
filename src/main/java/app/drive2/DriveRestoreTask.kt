/*
 * Downloads a backup from the Drive app data space into a timestamped local file and reports a
 * failed restore to the backup view model. doInBackground prepares the target file, lists the
 * space, and starts the download. It passes success to c1_2 and failure to DelegatingHandler, both
 * on the main thread. When nothing is listed or any step throws, it posts FAILED itself. The
 * Boolean it returns only tells whether the download was started or the empty case handled; it
 * never tells whether the restore succeeded.
 */
package app.drive2

import android.util.Log
import app.files.BackgroundTask
import app.habits.dao.MultiCallback
import app.library.version.DelegatingHandler
import app.tasks.TaskExecutors
import app.util3.AppHolder
import app.util3.AppUtils
import app.drive2.DownloadedBackupRestore as c1_2
import com.google.api.services.drive.model.File
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupViewModelHolder
import java.text.SimpleDateFormat
import java.util.Locale

class DriveRestoreTask (
    val driveService: DriveClient,
    val viewModelProvider: MultiCallback
) : BackgroundTask() {

    override fun doInBackground(): Any? {
        return try {
            // 1️⃣ 创建备份文件元数据
            val fileMetadata = File().apply {
                name = "habits_backup.bak"
                parents = listOf("appDataFolder") // 云备份固定路径
            }

            // 2️⃣ 准备下载用的临时文件
            val tempDir = com.bumptech.glide.f_2.u(AppHolder.context)
            val timestamp = System.currentTimeMillis()
            // The pattern gives fourteen digits (year, month, day, hour, minute, second), so names
            // differ only from one second to the next.
            val fileName = "backup_${AppUtils.formatDate(timestamp, SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()))}.bak"
            val tempFile: java.io.File?
            val targetDir = java.io.File(tempDir)
            // If the directory neither exists nor can be made, tempFile stays null. The !! on the
            // next line then throws, and the catch block reports FAILED.
            if (targetDir.exists() || targetDir.mkdirs()) {
                tempFile = java.io.File(targetDir, fileName)
            } else {
                tempFile = null
            }

            Log.i("lpdrive", "getDriveDownloadTempFile:" + tempFile!!.absolutePath)

            // 3️⃣ 查找云端备份文件
            val fileList = driveService.drive.files().list()
                .setSpaces("appDataFolder")
                .setFields("nextPageToken, files(id, name)")
                .setPageSize(10)
                .execute()

            // No name filter is applied: the first entry of the first page of up to ten files is
            // taken as the backup.
            if (fileList != null && fileList.files.size > 0) {
                val driveFile = fileList.files[0]
                val downloadTask = android.support.v4.media.session.a_2.f(
                    driveService.executor,
                    DriveDownloadCallable(driveService, tempFile, driveFile.id, 0)
                )
                // The download listener gets this task and the same tempFile that the callable
                // writes into, so both refer to one local file.
                val backupOnSuccess = c1_2(
                    12,
                    this, tempFile, false
                )
                downloadTask.addOnSuccessListener(TaskExecutors.mainThread, backupOnSuccess)
                downloadTask.addOnFailureListener(TaskExecutors.mainThread, DelegatingHandler(14, this))
            }else {
                val viewModel = (viewModelProvider.target as BackupViewModelHolder).viewModel
                // The status is posted rather than set directly because this runs on the
                // background thread of doInBackground.
                viewModel.restoreStatus.postValue(BackupOperationViewModel.RestoreStatus.FAILED)
                viewModel.endOperation()
            }
            // True only means the download was scheduled or the empty case was already reported;
            // the outcome arrives later through the listeners.
            true
        } catch (e: Exception) {
            Log.e("lpdrive", "restore failed", e)
            val viewModel = (viewModelProvider.target as BackupViewModelHolder).viewModel
            viewModel.restoreStatus.postValue(BackupOperationViewModel.RestoreStatus.FAILED)
            viewModel.endOperation()
            false
        }
    }

    override fun onPostExecute(result: Any?) {
        // The result is read but not used; restore status is set by the download listeners, the
        // empty-list branch and the exception branch.
        val success = result as Boolean?
    }
}
