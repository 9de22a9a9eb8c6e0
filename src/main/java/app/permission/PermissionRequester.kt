package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import permissions.PermissionCallback
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for runtime permissions: setScopes names them, setCallback asks and answers the callback.
 * Permissions already held are answered at once; the rest are asked through the activity's
 * result registry. A context that is no activity can only report what it holds.
 */
class PermissionRequester(private val context: Context?) {
    private var permissions: List<String> = emptyList()

    fun setScopes(scopes: Array<String?>) {
        permissions = scopes.filterNotNull()
    }

    fun setCallback(callback: PermissionCallback) {
        val ctx = context ?: return
        val granted = ArrayList(permissions.filter { isGranted(ctx, it) })
        val missing = permissions.filter { !isGranted(ctx, it) }
        if (missing.isEmpty()) {
            callback.onGranted(granted, true)
            return
        }
        val activity = ctx as? ComponentActivity
        if (activity == null) {
            if (granted.isNotEmpty()) callback.onGranted(granted, false)
            callback.onDenied(ArrayList(missing), false)
            return
        }
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "permission_request_" + counter.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            val denied = ArrayList(missing.filter { result[it] != true })
            granted.addAll(missing.filter { result[it] == true })
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                // A denied permission that may no longer be asked for is denied for good.
                val never = denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                callback.onDenied(denied, never)
            }
        }
        launcher.launch(missing.toTypedArray())
    }

    private fun isGranted(ctx: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(ctx, permission) == PackageManager.PERMISSION_GRANTED

    private companion object {
        val counter = AtomicInteger()
    }

    /** Adds [permission] to the ones to ask for. */
    fun addPermission(permission: String) {
        permissions = permissions + permission
    }
}
