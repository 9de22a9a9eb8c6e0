package permission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.util.Task

/**
 * Answer to the "grant the permission in the app settings" dialog: confirming opens this app's
 * settings page; cancelling tells [callback] that the permission is still missing.
 */
class PermissionRequestListener(
    private val activity: Activity,
    private val callback: com.peldelin.todolist.plan.wish.ui.activity.PermissionResultCallback,
) : Task {
    override fun execute() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            .setData(Uri.fromParts("package", activity.packageName, null))
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            // No settings screen to open: the switch stays off.
        }
    }

    override fun cancel() {
        callback.onResult(false)
    }
}
