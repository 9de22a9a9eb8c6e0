package authcallback

import android.util.Log
import app.dialog.habit.DriveAuthCallback

/** What a Drive authorization listener does when authorization failed: the pending operation stays, nothing runs. */
object DriveAuthCallbacks {
    @JvmStatic
    fun onDriveAuthFailed(callback: DriveAuthCallback) {
        Log.w("lpdrive", "Drive authorization failed; pending operation kept for $callback")
    }
}
