package com.revenuecat.purchases.google.usecase;

import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;

/** RevenueCat's billing-config answer callback under its short name: a is the call. */
public interface b_2 extends BillingConfigResponseListener {
    void a(BillingResult result, BillingConfig config);

    @Override
    default void onBillingConfigResponse(BillingResult result, BillingConfig config) {
        a(result, config);
    }
}
