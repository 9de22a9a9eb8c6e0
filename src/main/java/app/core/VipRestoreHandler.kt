package app.core

import android.util.Log
import app.restore.RestoreController

/**
 * The restore that runs without a screen (after a purchase sync found no entitlement): the
 * outcome is only logged, since RestoreCallback has already marked VIP on success.
 */
class VipRestoreHandler : RestoreController {
    override fun onRestoreFailed(msg: String) {
        Log.w(TAG, "restore failed: $msg")
    }

    override fun onRestoreNotFound() {
        Log.d(TAG, "restore found no active entitlement")
    }

    override fun onRestoreSuccess() {
        Log.d(TAG, "restore gave an active entitlement")
    }

    private companion object {
        const val TAG = "Revenuecat"
    }
}
