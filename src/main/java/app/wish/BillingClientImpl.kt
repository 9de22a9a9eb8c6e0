package app.wish

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.billing.BillingFailureReason
import com.android.billingclient.api.BillingResult
import com.google.android.gms.internal.play_billing.d_2
import com.google.android.gms.internal.play_billing.f_2
import com.revenuecat.purchases.google.usecase.b_2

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

    // The billing-config request's view of the client (BackgroundTaskCallable kind 5): with no
    // store service here it is never connected.
    @JvmField val lock = Any()
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val logger: Any? = null
    @JvmField var service: d_2? = null
    @JvmField var billingConfigSupported = false
    @JvmField var requestTag: String? = null
    @JvmField var requestVariant: String? = null
    @JvmField var requestSerial = 0L

    fun isConnected(): Boolean = synchronized(lock) { service != null }

    /** Logs the failed billing-config call and answers [callback] with [result] and no config. */
    fun notifyFailure(callback: b_2, result: BillingResult, reason: BillingFailureReason, error: Exception?) {
        Log.w("BillingClient", "billing config call failed ($reason)", error)
        callback.a(result, null)
    }
}
