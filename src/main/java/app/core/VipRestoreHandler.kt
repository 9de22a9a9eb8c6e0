package app.core

import android.util.Log
import app.restore.RestoreController
import app.util.Task

/**
 * The restore that runs without a screen (after a purchase sync found no entitlement): the
 * outcome is only logged, since RestoreCallback has already marked VIP on success. It also answers
 * the "VIP only" tip of a screen (a Task): the tip only informs, so the answer is only logged.
 */
class VipRestoreHandler : RestoreController, Task {
    override fun onRestoreFailed(msg: String) {
        Log.w(TAG, "restore failed: $msg")
    }

    override fun onRestoreNotFound() {
        Log.d(TAG, "restore found no active entitlement")
    }

    override fun onRestoreSuccess() {
        Log.d(TAG, "restore gave an active entitlement")
    }

    override fun execute() {
        Log.d(TAG, "VIP tip confirmed")
    }

    override fun cancel() {
        Log.d(TAG, "VIP tip dismissed")
    }

    private companion object {
        const val TAG = "Revenuecat"
    }
}
