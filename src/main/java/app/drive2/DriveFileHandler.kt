/*
 * Listens to the Drive delete task for one old backup file and logs, under the lpdrive tag,
 * whether the removal of that file id succeeded or failed.
 */
package app.drive2

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.api.services.drive.model.File

/** Logs how the deletion of an old backup on Drive ended. */
class DriveFileHandler(private val driveFile: File) : OnSuccessListener<Any?>, OnFailureListener {
    override fun onSuccess(result: Any?) {
        Log.i("lpdrive", "deleted old backup ${driveFile.id}")
    }

    override fun onFailure(e: Exception) {
        // Only the message is logged; this listener neither retries the delete nor tells the user.
        Log.e("lpdrive", "failed to delete old backup ${driveFile.id}: ${e.message}")
    }
}
