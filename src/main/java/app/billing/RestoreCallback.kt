/*
 * Handles both outcomes of the RevenueCat restore call. Kind 0 acts as the error callback and any
 * other kind as the success callback, matching the order in which SubscriptionManager passes them
 * to restorePurchasesWith. Each path ends in exactly one RestoreController call: failed, not found
 * or success.
 */
package app.billing

import android.util.Log
import app.core.VipStatusManager
import app.restore.RestoreController
import billing.BillingState
import com.revenuecat.purchases.CustomerInfo
import com.revenuecat.purchases.PurchasesError

class RestoreCallback(
    private val controller: RestoreController,
    private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // The numbering is the reverse of PurchaseCallback, where kind 0 is the success path.
        when (kind) {
            0 -> {
                val error = p1 as PurchasesError
                Log.e(
                    "Revenuecat",
                    "restorePurchase: \u6062\u590d\u8d2d\u4e70\u5931\u8d25 - ${error.message}, code=${error.code}"
                )
                controller.onRestoreFailed(error.message)
            }

            else -> {
                val info = p1 as CustomerInfo
                Log.d(
                    "Revenuecat",
                    "restorePurchase: \u6062\u590d\u8d2d\u4e70\u6210\u529f\uff0c\u68c0\u67e5\u6743\u76ca\u72b6\u6001 - active entitlements count=${info.entitlements.active.size}"
                )
                // A successful restore with no active entitlement is reported as not found and
                // leaves the cached expiration untouched.
                if (info.entitlements.active.isNullOrEmpty()) {
                    Log.d("Revenuecat", "restorePurchase: \u672a\u627e\u5230\u6709\u6548\u7684\u8d2d\u4e70\u8bb0\u5f55")
                    controller.onRestoreNotFound()
                    return
                }
                Log.d(
                    "Revenuecat",
                    "restorePurchase: \u627e\u5230\u6709\u6548\u8d2d\u4e70\u8bb0\u5f55\uff0c\u6062\u590dVIP\u72b6\u6001"
                )
                info.entitlements.active.forEach { (identifier, ent) ->
                    Log.d(
                        "Revenuecat",
                        "restorePurchase: \u6062\u590d\u7684\u6743\u76ca - identifier=$identifier, productId=${ent.productIdentifier}, expirationDate=${ent.expirationDate}"
                    )
                }
                // The expiration cache is written before the VIP mark and before the controller
                // hears of success.
                SubscriptionManager.recordLastExpirationDate(info.entitlements.active)
                if (BillingState.instance != null) {
                    VipStatusManager.markAsVip()
                }
                controller.onRestoreSuccess()
            }
        }
    }
}
