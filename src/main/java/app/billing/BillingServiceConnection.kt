package app.billing

import com.android.billingclient.api.BillingResult

/** The connection to the store's billing service; it reports the set-up result of [billingClient]. */
abstract class BillingServiceConnection(@JvmField val billingClient: Client) {
    /** The billing client as the connection drives it. */
    interface Client {
        fun setConnectionState(state: Int)

        fun logResult(reason: Any?, result: BillingResult)
    }

    abstract fun notifySetupResult(result: BillingResult)
}
