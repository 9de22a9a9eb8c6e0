package billing

import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener

/**
 * Billing state of the process. current is the configured billing client (set by
 * purchase.BillingInitializer once the SDK is configured); screens that need billing (VIP page,
 * restore) check it for null first.
 */
object BillingState {
    @JvmStatic
    @Volatile
    var current: Any? = null

    /** Receives customer-info updates once billing is configured. */
    @JvmStatic
    var purchaseUpdateListener: UpdatedCustomerInfoListener? = null

    /** The configured billing client under the name the purchase callbacks read (same as current). */
    @JvmStatic
    val instance: Any?
        get() = current
}
