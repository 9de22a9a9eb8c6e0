package billing

/** The Play Billing library's client connection. */
typealias BillingHandle = com.android.billingclient.api.BillingClient
