package restore

import app.restore.RestoreController

/**
 * Outcome of restoring earlier purchases, under the names DelegatingHandler implements; it is the
 * RestoreController that SubscriptionManager.restorePurchase reports to.
 */
interface RestoreCallback : RestoreController {
    fun onRestoreSucceeded()

    fun onVipRestoreNotFound()

    override fun onRestoreFailed(msg: String)

    override fun onRestoreSuccess() = onRestoreSucceeded()

    override fun onRestoreNotFound() = onVipRestoreNotFound()
}
