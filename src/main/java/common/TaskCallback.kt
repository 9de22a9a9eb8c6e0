package common

import android.util.Log
import permissions.PermissionCallback

/**
 * The answer to a permission request made for a prompt: kind 17 is the calendar access asked for
 * after the calendar prompt; [target] is the prompt's handler. The prompt has already recorded
 * that it was shown, so the answer is only reported.
 */
class TaskCallback(private val kind: Int, private val target: Any?) : PermissionCallback {
    override fun onGranted(list: ArrayList<*>, all: Boolean) {
        Log.i(TAG, "kind $kind: granted $list (all: $all)")
    }

    override fun onDenied(list: ArrayList<*>, never: Boolean) {
        Log.i(TAG, "kind $kind: denied $list (for good: $never)")
    }

    private companion object {
        const val TAG = "Permission"
    }
}
