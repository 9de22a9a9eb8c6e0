package app.permission

import android.content.Context
import permissions.PermissionCallback

/**
 * Kind 2 (UiUtils.runOnContext): runs the action once every requested permission is granted; a
 * denial leaves it unrun.
 */
class GrantedAction(
    private val kind: Int,
    private val action: Runnable?,
    private val context: Context?,
    private val flag: Boolean
) : PermissionCallback {
    override fun onGranted(list: ArrayList<*>, all: Boolean) {
        if (kind == 2 && all) action?.run()
    }

    override fun onDenied(list: ArrayList<*>, never: Boolean) {
    }
}
