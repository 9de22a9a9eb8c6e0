package app.wish

import android.content.Context
import android.util.Log
import app.billing.BillingFailureReason
import com.android.billingclient.api.BillingResult
import com.google.android.gms.internal.play_billing.f_2

/**
 * Stand-in for the store's billing client as the wish code reaches it: the app [context] and the
 * store's billing-override service, which this host does not have (null), so a request for an
 * override takes its failure path; [reportFailure] logs the failed call.
 */
class BillingClientImpl(@JvmField val context: Context) {
    @JvmField
    var billingOverrideService: f_2? = null

    fun reportFailure(callType: Int, reason: BillingFailureReason, result: BillingResult) {
        Log.w("BillingClient", "call $callType failed ($reason): ${result.responseCode} ${result.debugMessage}")
    }
}
