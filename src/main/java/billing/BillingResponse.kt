package billing

/** The Play Billing library's result of a billing call (response code and debug message). */
typealias BillingResponse = com.android.billingclient.api.BillingResult
