package authcallback

import app.backup.BackupHelper
import app.dialog.habit.DriveAuthCallback

/**
 * What a Drive authorization listener does when authorization failed: the code's own handler
 * (BackupHelper.onDriveAuthFailed) logs it, drops the pending operation and clears the flag that
 * the sign-in set, so the Drive rows can be tapped again.
 */
object DriveAuthCallbacks {
    @JvmStatic
    fun onDriveAuthFailed(callback: DriveAuthCallback) {
        BackupHelper.onDriveAuthFailed(callback)
    }
}
