/*
 * Copies the content behind a URI into a cache file under backup/ and returns that file's absolute
 * path, or null when the stream cannot be opened or the copy fails with an IOException.
 */
package backup

import android.net.Uri
import com.peldelin.todolist.plan.wish.application.HabitsApplication
import com.peldelin.todolist.plan.wish.ui.activity.backup.BackupOperationViewModel
import app.backup.BackupHelper
import java.io.File
import java.io.IOException

class CopyUriToCacheLambda(
    private val viewModel: BackupOperationViewModel,
    private val uri: Uri,
) {
    fun invoke(): String? {
        var result: String? = null
        try {
            val timestamp = System.currentTimeMillis()
            // Named from the current time in milliseconds, so a call at time 1000 writes
            // backup_1000.bak.
            val fileName = "backup_$timestamp"
            val cacheDir = File(HabitsApplication.getContext().cacheDir, "backup/")
            if (!cacheDir.exists()) {
                cacheDir.mkdirs()
            }
            val tempFile = File(cacheDir, "$fileName.bak")
            // A null stream leaves result null; exceptions other than IOException are not caught
            // here.
            val inputStream = HabitsApplication.getContext().contentResolver.openInputStream(uri)
            if (inputStream != null) {
                // use closes both streams even when copying throws, and the path is set only after
                // the copy completes.
                inputStream.use { input ->
                    tempFile.outputStream().use { output ->
                        BackupHelper.copyStream(input, output, 4096)
                        output.flush()
                    }
                }
                result = tempFile.absolutePath
            }
        } catch (e: IOException) {
        }
        return result
    }
}
