package app.restore

/** Hears how a "restore purchases" request ended (SubscriptionManager.restorePurchase). */
interface RestoreController {
    fun onRestoreFailed(msg: String)

    /** The store holds no active entitlement for this account. */
    fun onRestoreNotFound()

    /** An active entitlement was restored; VIP is already marked. */
    fun onRestoreSuccess()
}
