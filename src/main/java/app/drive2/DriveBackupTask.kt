/*
 * Uploads a fresh zipped export of all app data to the Drive app data space as habits_backup.bak
 * and reports the outcome to the backup screen. doInBackground builds the file metadata, creates
 * the zip, lists the files already in that space, uploads the new file, and then hands each listed
 * file with the same name to DriveFileCallable. It returns null on success or a message string on
 * failure. onPostExecute turns that result into a CloudBackupResult on the view model and ends the
 * operation.
 */
package app.drive2

import android.util.Log
import app.adapter.CalendarUtils
import app.backup.BackupHelper
import app.export.DataExporter
import app.files.BackgroundTask
import app.habits.dao.MultiCallback
import app.habits.dao.TypedHolder
import com.google.api.client.http.FileContent
import app.tasks.TaskExecutors
import backup.CloudBackupResult
import com.google.api.services.drive.model.File
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel

class DriveBackupTask (
    val driveService: DriveClient,
    val viewModelProvider: TypedHolder
) : BackgroundTask() {

    override fun doInBackground(): Any? {
        return try {
            // 1️⃣ 创建备份文件元数据
            val fileMetadata = File().apply {
                name = "habits_backup.bak"
                parents = listOf("appDataFolder") // 云备份固定路径
            }

            // 2️⃣ 打包压缩文件
            val exportedData = DataExporter.buildOnlineAllDataJson()
            // A null zip ends the task with a non-null result, so onPostExecute takes the failure
            // branch.
            val backupFile = BackupHelper.createBackupZip(HabitsApplication.getContext(), exportedData) ?: return ""

            val mediaContent = FileContent("application/zip", backupFile)
            // 3️⃣ 检查同名文件是否已存在
            val fileList = driveService.drive.files().list()
                .setSpaces("appDataFolder")
                .setFields("nextPageToken, files(id, name)")
                .setPageSize(10)
                .execute()
            val file = driveService.drive.files().create(fileMetadata, mediaContent)
                .setFields("id")
                .execute()

            // Any non-null return here counts as failure in onPostExecute; only the null at the
            // end of this branch signals success.
            if (file == null) {
                "CreateFileError"
            } else {
                // 4️⃣ 上传成功后删除之前已存在的同名备份
                if (fileList != null) {
                    for (driveFile in fileList.files) {
                        val name = driveFile.name
                        if (name.equals("habits_backup.bak")) {
                            // Each call is started on the client's executor and not awaited. Its
                            // success and failure both go to a DriveFileHandler on the main
                            // thread, and neither can change this task's result.
                            val task = android.support.v4.media.session.a_2.f(
                                driveService.executor,
                                DriveFileCallable(driveService, 0, driveFile.id)
                            )
                            task.addOnSuccessListener(TaskExecutors.mainThread, DriveFileHandler(driveFile))
                            task.addOnFailureListener(TaskExecutors.mainThread, DriveFileHandler(driveFile))
                        }
                    }
                }
                null
            }
        } catch (e: Exception) {
            // Falling back to toString keeps the result non-null even when the exception has no
            // message, so failure is still reported.
            e.message ?: e.toString()
        }
    }

    override fun onPostExecute(result: Any?) {
        // The result is either null for success or the String produced by doInBackground.
        val errorMessage = result as String?
        val viewModel = (viewModelProvider.target as MultiCallback).target as BackupOperationViewModel
        if (errorMessage == null) {
            val msg = "✅ 备份成功完成"
            CalendarUtils.logInfo(Thread.currentThread().name, ":$msg", "GoogleDriveAuthHelper")
            // Success and failure both publish through errorEvent; the success flag tells the two
            // apart, and endOperation follows in each branch.
            viewModel.errorEvent.value = CloudBackupResult(
                message = null,
                success = true
            )
            viewModel.endOperation()
        } else {
            val msg = "❌ 备份失败: $errorMessage"
            Log.e("GoogleDriveAuthHelper", Thread.currentThread().name +":"+ msg)
            viewModel.errorEvent.value = CloudBackupResult(
                message = errorMessage,
                success = false
            )
            viewModel.endOperation()
        }
    }
}
