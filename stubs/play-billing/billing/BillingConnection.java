package billing;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.d_2;

/**
 * Stand-in for the Play Billing client's connection as the billing-config task reaches it (the
 * served library keeps its client internal). There is no store service on this machine, so it is
 * never connected and every request fails with the result it is given.
 */
public class BillingConnection {
    public final Context context;
    public final Object lock = new Object();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Object logger = null;
    public d_2 service;
    public boolean billingConfigSupported;
    public String requestTag;
    public String requestVariant;
    public long requestSerial;

    public BillingConnection(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        synchronized (lock) {
            return service != null;
        }
    }

    /** Logs why a request of the given type failed, with its result. */
    public void recordFailure(int requestType, zzie reason, BillingResult result) {
        Log.w("BillingClient", "Request " + requestType + " failed (" + reason + "): " + result.getDebugMessage());
    }

    /** Logs the failure and answers the callback with the result and no config. */
    public void notifyFailure(com.revenuecat.purchases.google.usecase.b_2 callback, BillingResult result, zzie reason, Exception error) {
        Log.w("BillingClient", "Billing config request failed (" + reason + ")", error);
        callback.a(result, null);
    }
}
