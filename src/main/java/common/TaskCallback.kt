package common

import actions.ActionRunnable
import app.library.version.DelegatingHandler
import permissions.PermissionCallback

/**
 * The answer to a permission request made from a prompt. Kind 17: the calendar access asked for
 * after the habit editor's calendar prompt ([target] is the prompt's handler, whose target is the
 * editor's observer); once every permission is granted the habit is saved (ActionRunnable 16), a
 * denial leaves it unsaved, as UiUtils.runOnContext does when access was already asked for.
 */
class TaskCallback(private val kind: Int, private val target: Any?) : PermissionCallback {
    override fun onGranted(list: ArrayList<*>, all: Boolean) {
        if (kind == 17 && all) {
            ActionRunnable(16, (target as DelegatingHandler).target).run()
        }
    }

    override fun onDenied(list: ArrayList<*>, never: Boolean) {
    }
}
