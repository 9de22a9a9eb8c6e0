/*
 * Reacts to RevenueCat customer-info updates by logging the active entitlement count and asking
 * SubscriptionManager to refresh premium status.
 */
package app.billing

import app.adapter.CalendarUtils
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.interfaces.UpdatedCustomerInfoListener

class CustomerInfoListener() : UpdatedCustomerInfoListener {
    override fun onReceived(customerInfo: CustomerInfo) {
        CalendarUtils.logWithTag(
            customerInfo.entitlements.active.size,
            "UpdatedCustomerInfoListener: \u6536\u5230\u5ba2\u6237\u4fe1\u606f\u66f4\u65b0, entitlements active count=",
            "Revenuecat"
        )
        // This fetches customer info again instead of reading the object passed in.
        SubscriptionManager.refreshPremiumStatus(SubscriptionManager)
    }
}
