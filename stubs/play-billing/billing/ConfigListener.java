package billing;

import android.os.Handler;

import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingResult;

/** Stand-in for Play Billing's listener of a billing-config answer: hands it to the callback on the handler's thread. */
public class ConfigListener {
    public final com.revenuecat.purchases.google.usecase.b_2 callback;
    public final Handler handler;
    public final Object logger;

    public ConfigListener(com.revenuecat.purchases.google.usecase.b_2 callback, Handler handler, Object logger) {
        this.callback = callback;
        this.handler = handler;
        this.logger = logger;
    }

    public void onResult(BillingResult result, BillingConfig config) {
        handler.post(() -> callback.a(result, config));
    }
}
