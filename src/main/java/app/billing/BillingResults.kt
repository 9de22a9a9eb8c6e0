/*
 * Builds four shared BillingResult constants when the object is first loaded, each pairing a
 * BillingResponseCode with a fixed debug message, so callers report these instances instead of
 * building new results.
 */
package app.billing

import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult

/** The fixed billing results the billing connection reports when the store service cannot answer. */
object BillingResults {
    /**
     * Uses the library's builder; each result carries only the code and message set here.
     */
    private fun result(code: Int, message: String): BillingResult =
        BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build()

    @JvmField
    val TIMEOUT = result(BillingResponseCode.SERVICE_TIMEOUT, "Timeout communicating with service.")

    @JvmField
    val SERVICE_DISCONNECTED = result(BillingResponseCode.SERVICE_DISCONNECTED, "Service connection is disconnected.")

    @JvmField
    val BILLING_CONFIG_NOT_SUPPORTED = result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Billing config is not supported.")

    @JvmField
    val SERVICE_CALL_FAILED = result(BillingResponseCode.ERROR, "Service call failed.")
}
